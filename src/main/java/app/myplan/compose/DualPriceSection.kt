/*
 * Shows a single price and, when a dual price is given, a vertical divider and the second price
 * after it, all in one row coloured primaryNavyBlue.
 */
package app.myplan.compose

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import app.theme2.ColorPalette
import app.theme2.SpacingTokens

@Composable
fun DualPriceSection(
    singlePrice: String,
    dualPrice: String?,
    singlePriceTextStyle: TextStyle,
    dualPriceTextStyle: TextStyle,
    modifier: Modifier = Modifier,
    dividerThickness: Dp = SpacingTokens.extraTiny,
    dividerSpacing: Dp = SpacingTokens.extraSmallPlus,
    spacing: Dp = SpacingTokens.tinyPlus
) {
    // IntrinsicSize.Min sizes the row to its tallest text, which gives the divider's fillMaxHeight
    // a finite height to fill. Without it, the divider would take the full height the parent
    // allows.
    Row(
        modifier = modifier.height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = singlePrice,
            color = ColorPalette.primaryNavyBlue,
            style = singlePriceTextStyle
        )

        // A null dualPrice leaves only the first Text, so neither a divider nor any spacing is
        // added.
        dualPrice?.let {
            // The divider is as wide as its thickness, and dividerSpacing is removed at the top
            // and bottom, so the line is shorter than the row by twice that amount.
            Divider(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(dividerThickness)
                    .padding(vertical = dividerSpacing),
                thickness = dividerThickness,
                color = ColorPalette.primaryNavyBlue
            )

            Text(
                text = it,
                color = ColorPalette.primaryNavyBlue,
                style = dualPriceTextStyle
            )
        }
    }
}
