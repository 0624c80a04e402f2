/*
 * Draws a tappable shortcut tile: a card sized from the screen width that holds a circular icon
 * above a centred title. Colours come from hex strings parsed by AppUtils.parseRgbColor. The icon
 * circle falls back to ColorPalette.iconBackground when iconBgColorHex is null, while textColor is
 * always parsed. A click anywhere on the card is forwarded to onShortcutClick.
 */
package servicemenu.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import imagecomponent.ImageComponent
import app.theme2.ColorPalette
import theme.Dimens
import app.ui.size.TextStyles
import app.core2.AppUtils

@Composable
fun ShortcutComponent(
    title: String,
    iconBgColorHex: String?,
    textColor: String,
    icon: String,
    onShortcutClick: () -> Unit
) {
    // Card size scales with the screen width
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    // Width and height are fixed fractions of the screen width, so on a 360 dp screen the card is
    // 104.4 dp wide and 97.2 dp tall, slightly wider than it is high.
    val cardWidth = 0.29f * screenWidth
    val cardHeight = screenWidth * 0.27f
    // The card background is always cardBackground with white content colours, so the per-shortcut
    // colours apply only to the icon circle and the title.
    Card(
        onClick = onShortcutClick,
        modifier = Modifier
            .width(cardWidth)
            .height(cardHeight),
        shape = RoundedCornerShape(Dimens.itemSpacing),
        colors = CardColors(
            containerColor = ColorPalette.cardBackground,
            contentColor = Color.White,
            disabledContentColor = Color.White,
            disabledContainerColor = Color.White
        )
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Only a null colour uses the palette fallback here, so any non-null string, even a
            // blank one, is handed to the parser.
            Box(
                modifier = Modifier
                    .size(Dimens.iconSize)
                    .background(
                        if (iconBgColorHex != null) {
                            Color(AppUtils.parseRgbColor(iconBgColorHex))
                        } else {
                            ColorPalette.iconBackground
                        },
                        CircleShape
                    )
            ) {
                // The image fills the whole circle and has no content description, which leaves
                // the title below it as the tile's only readable label.
                ImageComponent(
                    imageUrl = icon,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxSize(),
                    contentDescription = null
                )
            }
            // This spacer sets the vertical gap between the icon circle and the title inside the
            // centred column.
            Spacer(modifier = Modifier.size(Dimens.iconSpacing))
            // The title has a non-null text colour string that is parsed again on every
            // recomposition, and it is centred with horizontal padding so long titles wrap inside
            // the card.
            Text(
                text = title,
                modifier = Modifier.padding(horizontal = Dimens.textHorizontalPadding),
                color = Color(AppUtils.parseRgbColor(textColor)),
                textAlign = TextAlign.Center,
                style = TextStyles.shortcutTitle
            )
        }
    }
}
