/*
 * Shows dialog body text in a fixed heading style and navy color, with horizontal padding that
 * matches the header of the base dialog.
 */
package dialog2

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.theme2.ColorPalette
import app.theme2.HeadingStyles
import app.theme2.SpacingTokens

@Composable
fun bodySection(
    body: String,
    modifier: Modifier = Modifier,
) {
    // Padding is added after the caller's modifier, so any size the caller sets includes this
    // padding.
    Text(
        text = body,
        modifier = modifier
            .padding(
                horizontal = SpacingTokens.mediumBiggest,
                vertical = SpacingTokens.medium,
            ),
        style = HeadingStyles.headings6T,
        color = ColorPalette.primaryNavyBlue,
        textAlign = TextAlign.Start,
    )
}
