/*
 * Lays out up to two action buttons, chosen by which label strings are non-null: both labels give
 * a row of two, one label gives a single full-width button, and no labels render nothing.
 * ButtonsSection picks the case and ButtonsSectionTwoButtons builds the row, with the same
 * label-to-style and label-to-callback pairing in every path.
 */
package app.myplan.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.button.primary.PrimaryButton
import app.button.primary.PrimaryButtonColors
import app.button.SecondaryButton
import app.button.SecondaryButtonDefaults.secondaryButtonColorsLightVariant
import app.theme2.SpacingTokens
import button.ButtonSizes
import button.ButtonSizesPresets

@Composable
fun ButtonsSection(
    primaryButtonText: String?,
    secondaryButtonText: String?,
    onPrimaryButtonClicked: () -> Unit,
    onSecondaryButtonClicked: () -> Unit,
    modifier: Modifier = Modifier,
    buttonSizes: ButtonSizes = ButtonSizesPresets.buttonSizesMedium
) {
    // primaryButtonText always goes on the secondary-styled button, wired to
    // onSecondaryButtonClicked. secondaryButtonText always goes on the primary-styled button,
    // wired to onPrimaryButtonClicked.
    if (primaryButtonText != null && secondaryButtonText != null) {
        ButtonsSectionTwoButtons(
            primaryButtonText = primaryButtonText,
            secondaryButtonText = secondaryButtonText,
            onPrimaryButtonClicked = onPrimaryButtonClicked,
            onSecondaryButtonClicked = onSecondaryButtonClicked,
            buttonSizes = buttonSizes,
            modifier = modifier
        )
    } else if (secondaryButtonText != null) {
        // Both single-button cases use modifier.fillMaxWidth(), so the lone button stretches
        // across the width the caller gives it.
        PrimaryButton(
            text = secondaryButtonText,
            sizes = buttonSizes,
            colors = PrimaryButtonColors.lightColors,
            modifier = modifier.fillMaxWidth(),
            onClick = onPrimaryButtonClicked,
        )
    } else if (primaryButtonText != null) {
        SecondaryButton(
            text = primaryButtonText,
            sizes = buttonSizes,
            colors = secondaryButtonColorsLightVariant,
            modifier = modifier.fillMaxWidth(),
            onClick = onSecondaryButtonClicked
        )
    }
}

@Composable
private fun ButtonsSectionTwoButtons(
    primaryButtonText: String,
    secondaryButtonText: String,
    onPrimaryButtonClicked: () -> Unit,
    onSecondaryButtonClicked: () -> Unit,
    buttonSizes: ButtonSizes,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f, fill = false) lets this button use at most the width left after the primary
        // button is measured, without stretching to fill it, so a long label shrinks this button
        // instead of pushing the primary one out. The end padding keeps a gap between the two
        // buttons.
        SecondaryButton(
            text = primaryButtonText,
            colors = secondaryButtonColorsLightVariant,
            sizes = buttonSizes,
            modifier = Modifier
                .weight(1f, fill = false)
                .padding(end = SpacingTokens.small),
            onClick = onSecondaryButtonClicked
        )
        // This button has no weight, so it keeps its own width, and SpaceBetween pins it to the
        // row's end.
        PrimaryButton(
            text = secondaryButtonText,
            sizes = buttonSizes,
            colors = PrimaryButtonColors.lightColors,
            onClick = onPrimaryButtonClicked
        )
    }
}
