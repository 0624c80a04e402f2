/*
 * Renders a rounded white Material 3 card and pads the caller's content by the medium spacing
 * token on every side. An inner box draws a border around that content only while the card is
 * selected. The drop-elevation shadow is added to the caller's modifier only when one is
 * requested.
 */
package card

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.modifiers.cardItemBorder
import app.ui.modifiers.dropElevationOne
import app.theme2.ColorPalette
import app.theme2.SpacingTokens

@Composable
fun CardItem(
    modifier: Modifier = Modifier,
    isEnabled: Boolean = false,
    isSelected: Boolean = false,
    hasDropShadow: Boolean = false,
    content: @Composable BoxScope.() -> Unit
) {
    // The shadow goes on the outer Card while the selection border sits on the inner Box, so
    // either effect can be on without the other.
    val mod = if (hasDropShadow) modifier.dropElevationOne() else modifier
    Card(
        modifier = mod,
        shape = RoundedCornerShape(SpacingTokens.medium),
        colors = CardDefaults.cardColors(containerColor = ColorPalette.neutralWhite)
    ) {
        Box(
            modifier = Modifier
                .cardItemBorder(isBorder = isSelected)
                .padding(all = SpacingTokens.medium)
        ) {
            content()
        }
    }
}
