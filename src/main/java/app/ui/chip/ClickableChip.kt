/*
 * Draws a tappable chip with an optional leading icon and a label, either filled or bordered. One
 * modifier chain clips, fills or outlines, makes the chip clickable and pads it. A centered Row
 * then lays out the icon and the text. The size value supplies the vertical padding, icon size and
 * text metrics. The enabled flag both gates clicks and switches the content color.
 */
package app.ui.chip

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import theme.AppColors
import theme.AppDimens
import app.theme2.yettelFontFamily as appFontFamily

/**
 * Clickable chip with an optional leading icon and a label.
 *
 * The [Solid] variant fills the chip with [backgroundColor]; the [Outlined] variant is transparent
 * with a [borderColor] border. When disabled, icon and label use the disabled content color.
 */
@Composable
public fun ClickableChip(
    text: String,
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(100.dp),
    size: ChipSize = ChipSize.Small,
    variant: ChipVariant = ChipVariant.Solid,
    iconRes: Int? = null,
    enabled: Boolean = true,
    backgroundColor: Color = AppColors.chipBackground,
    borderColor: Color = AppColors.chipBackground,
    contentColor: Color = AppColors.chipContent,
    onClick: () -> Unit,
) {
    // Remembered so the same interaction source, and its press state, survives recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    // A bounded ripple stays inside the clip applied below, so it follows the chip's shape.
    val indication = ripple(bounded = true, color = AppColors.ripple)

    // Order matters: the clip comes before the background so the fill takes the shape, and padding
    // comes last so it sits inside the clickable area, making the whole chip tappable.
    val finalModifier = modifier
        .clip(shape)
        .background(if (variant == ChipVariant.Outlined) Color.Transparent else backgroundColor)
        .then(
            if (variant == ChipVariant.Outlined) {
                // The border uses the same shape as the clip, so the outline traces the chip's
                // edge.
                Modifier.border(AppDimens.borderWidth, borderColor, shape)
            } else {
                // The empty Modifier leaves the solid chain unchanged.
                Modifier
            }
        )
        .clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = enabled,
            onClick = onClick
        )
        .padding(horizontal = AppDimens.chipHorizontalPadding, vertical = size.verticalPadding)

    Row(
        modifier = finalModifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Spacing to the label comes from the icon's own end padding, not from the Row's
        // arrangement.
        if (iconRes != null) {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier
                    .size(size.iconSize)
                    .padding(end = AppDimens.spacingSmall),
                tint = if (enabled) contentColor else AppColors.disabledContent
            )
        }

        // When disabled, the label and icon both switch to the disabled content color.
        Text(
            text = text,
            color = if (enabled) contentColor else AppColors.disabledContent,
            fontSize = size.fontSize.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = appFontFamily,
            lineHeight = size.lineHeight.sp
        )
    }
}
