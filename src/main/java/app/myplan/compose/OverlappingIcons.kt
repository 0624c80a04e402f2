/*
 * Draws a horizontal run of circular icons that overlap, each loaded from a URL built by
 * ComposeUtils.getImageUrl. All icons sit in one Box aligned to the start, and each is pushed
 * right by start padding, so later icons are drawn over earlier ones.
 */
package app.myplan.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import app.theme2.ColorPalette
import app.theme2.SpacingTokens
import imagecomponent.ImageComponent

@Composable
fun OverlappingIcons(
    icons: List<String>,
    modifier: Modifier = Modifier,
    iconSize: Dp = SpacingTokens.medium,
    overlap: Dp = SpacingTokens.smaller, // Кількість перекриття
    borderWidth: Dp = SpacingTokens.tiny / 3,
    borderColor: Color = ColorPalette.secondaryLightBlue,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.CenterStart
    ) {
        // Each offset equals index times (iconSize - overlap). With iconSize 24.dp and overlap
        // 8.dp, the icons start at 0, 16 and 32.dp, and each covers the last 8.dp of the one
        // before.
        icons.forEachIndexed { index, icon ->
            val offset = (iconSize * index) - (overlap * index)

            // Padding comes before size, so the offset is added outside the icon. Clip comes
            // before background, so the fill stays inside the circle.
            ImageComponent(
                imageUrl = ComposeUtils.getImageUrl(
                    context = LocalContext.current,
                    imageName = icon
                ),
                modifier = Modifier
                    .padding(start = offset)
                    .size(iconSize)
                    .clip(CircleShape)
                    .background(ColorPalette.iconBackground)
                    .border(borderWidth, borderColor, CircleShape),
            )
        }
    }
}
