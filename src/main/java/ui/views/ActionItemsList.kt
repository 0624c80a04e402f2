/*
 * Renders journey options as stacked text rows inside a full-width column, with a divider between
 * neighbouring rows. Each row reads its title and action from the option, and the row's action is
 * handed to the callback as it is.
 */
package ui.views

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.journey.JourneyOption
import app.theme2.ColorPalette
import app.theme2.SpacingTokens
import app.ui.size.TextStyles
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

/**
 * The options of a page, one row each in the given order; tapping a row that has an action hands
 * it to onItemClick.
 */
@Composable
fun ActionItemsList(
    actionItems: List<JourneyOption>,
    onItemClick: (DaldaVexAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // fillMaxWidth is added after the caller's modifier, so the column spans the available width
    // whatever the caller passes.
    Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top) {
        // Rows follow the list's order; an empty list draws an empty column.
        actionItems.forEachIndexed { index, item ->
            if (index > 0) {
                // Dividers go only between rows. For example, three options give two dividers, and
                // a single option gives none.
                HorizontalDivider(color = ColorPalette.divider)
            }
            // Because clickable comes before padding, the padded area is inside the touch target.
            // With a null action the row is disabled and gives no click feedback.
            Text(
                text = item.title,
                style = TextStyles.body,
                color = ColorPalette.primaryNavyBlue,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(enabled = item.action != null) { item.action?.let(onItemClick) }
                    .padding(vertical = SpacingTokens.medium),
            )
        }
    }
}
