/*
 * Gives card items one of three looks: a solid grey rounded border, a dashed border drawn by
 * dashedBorder, or no border.
 */
package app.ui.modifiers

import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.theme2.ColorPalette
import app.theme2.SpacingTokens

fun Modifier.cardItemBorder(
    isBorder: Boolean = false, isDashed: Boolean = false, radius: Dp = SpacingTokens.medium
) = when {
    isBorder -> border(SpacingTokens.tiny, ColorPalette.neutralGreyOP200, RoundedCornerShape(radius))

    isDashed -> dashedBorder(
        SpacingTokens.tiny,
        SpacingTokens.extraSmall,
        SpacingTokens.smaller,
        ColorPalette.neutralGreyOP200,
        radius
    )

    else -> this
}
