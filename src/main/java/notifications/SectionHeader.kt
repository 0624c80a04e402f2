/*
 * Composable header with a full-width grey background and vertical padding. It shows the title.
 * When the query holds any non-whitespace text, it shows a second, smaller line with that text.
 */
package notifications

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme2.ColorPalette
import app.theme2.SpacingTokens
import app.ui.size.FontStyles
import app.ui.size.TextStyles

/**
 * The header over an empty notifications list: the title, then the searched text in quotes while
 * a search is active.
 */
@Composable
fun SectionHeader(
    title: String,
    query: String,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(ColorPalette.neutralGrey50)
            .padding(vertical = SpacingTokens.medium),
    ) {
        Text(text = title, style = FontStyles.body, color = ColorPalette.backgroundGrey)
        // An empty or spaces-only query shows the title alone.
        if (query.isNotBlank()) {
            // The query is wrapped in left and right double quotation marks, so abc shows as
            // “abc”.
            Text(text = "\u201C$query\u201D", style = TextStyles.caption, color = ColorPalette.neutralGrey700)
        }
    }
}
