/*
 * Renders available-credit data as a card whose centered column stacks a title/credit row, a
 * label/value validity row, a divider and a button. Both rows share one layout: the first text
 * gets a non-filling weight and end padding, so it gives way before the second text. The caller's
 * modifier reaches only the outer card, and the click handler goes straight to the button.
 */
package availablecredit

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.button.primary.PrimaryButtonSmallLight
import app.theme2.ColorPalette
import app.theme2.SpacingTokens
import app.ui.size.FontStyles
import app.ui.size.TextStyles
import card.CardItem

/**
 * Full-width card displaying the available credit,
 * validity date, and a primary button.
 *
 * @param data View data rows used by the card.
 * @param onButtonClicked Invoked when the button is clicked.
 * @param modifier Optional external modifier.
 */
@Composable
fun AvailableCreditSection(
    data: AvailableCreditData,
    onButtonClicked: () -> Unit,
    modifier: Modifier = Modifier
) {

    // The caller's modifier comes first in the chain with fillMaxWidth appended; isSelected is
    // fixed to false.
    CardItem(
        modifier = modifier.fillMaxWidth(),
        isSelected = false
    ) {
        // spacedBy puts one medium gap between each pair of the four children and none at the
        // outer edges.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.medium),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            TitleSection(title = data.title, credit = data.credit)
            ValidityDate(
                label = data.validityDateLabel, value = data.validityDateValue
            )
            Divider(
                modifier = Modifier.fillMaxWidth(),
                thickness = SpacingTokens.vast,
                color = ColorPalette.backgroundGrey
            )
            // enabled is always true, so the button accepts clicks whatever the data holds.
            PrimaryButtonSmallLight(
                text = data.buttonLabel,
                modifier = Modifier.fillMaxWidth(),
                enabled = true,
                onClick = onButtonClicked
            )
        }
    }
}

@Composable
private fun TitleSection(
    title: String,
    credit: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weight is measured after the unweighted credit text, so the title gets only the
        // remaining width and never stretches. For example, a long title wraps while the credit
        // amount stays whole.
        Text(
            text = title,
            modifier = Modifier
                .weight(1f, fill = false)
                .padding(end = SpacingTokens.small),
            color = ColorPalette.primaryNavyBlue,
            style = FontStyles.titleStyle
        )
        Text(
            text = credit,
            color = ColorPalette.primaryNavyBlue,
            style = FontStyles.titleStyle
        )
    }
}

@Composable
private fun ValidityDate(
    label: String,
    value: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Same weighting as the title row, so a long label wraps before the date value is
        // squeezed; the label is grey and the value navy.
        Text(
            text = label,
            modifier = Modifier
                .weight(1f, fill = false)
                .padding(end = SpacingTokens.small),
            color = ColorPalette.neutralGreyOP500,
            style = TextStyles.bodyStyle
        )
        Text(
            text = value,
            color = ColorPalette.primaryNavyBlue,
            style = TextStyles.bodyStyle
        )
    }
}
