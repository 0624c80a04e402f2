/*
 * Draws a full-width banner with rounded corners, a drawable cropped over its background and up to
 * two centred text lines on top. The box takes its size from the text column, which is at least
 * 112 dp tall. The image then matches that size, so the picture never sets the banner's height. A
 * null title or subtitle is left out, and with both null only the image shows at the minimum
 * height.
 */
package rentezo.shared

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme2.ColorPalette
import app.theme2.SpacingTokens
import app.ui.size.FontStyles
import app.ui.size.TextStyles
import androidx.compose.material3.Text
import bg.telenor.mytelenor.R

@Composable
fun TitleBanner(
    title: String?,
    subtitle: String?,
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int = R.drawable.tt_ic_star,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(SpacingTokens.large)),
        contentAlignment = Alignment.Center
    ) {
        // matchParentSize fits the image to the size the column gives the box, and the clip on the
        // box trims the cropped image to the rounded corners.
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.Crop,
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 112.dp)
                .padding(
                    horizontal = SpacingTokens.large,
                    vertical = SpacingTokens.small,
                ),
            verticalArrangement = Arrangement.Center
        ) {
            // Title and subtitle share one grey colour and differ only in text style.
            title?.let {
                Text(
                    text = it,
                    color = ColorPalette.neutralGrey500,
                    style = FontStyles.boldLarge
                )
            }
            subtitle?.let {
                Text(
                    text = it,
                    color = ColorPalette.neutralGrey500,
                    style = TextStyles.regular
                )
            }
        }
    }
}
