/*
 * Lays out up to two full-width action buttons in a start-aligned column. When present, the
 * primary button becomes a login button if its action type is loginScreen and the host activity is
 * PelvoLorActivity. Otherwise it reports its type and action item to onPrimaryAction. When
 * present, the secondary button always reports to onSecondaryAction, and a null button is simply
 * skipped.
 */
package ui.pelvolor.fullpage

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.button.SecondaryButton
import app.button.SecondaryButtonDefaults
import app.button.primary.PrimaryButtonMediumLight
import app.core2.AppUtils
import app.onboarding.prelogin.MoidPrimaryButton
import app.theme2.SpacingTokens
import app.travel.journey.PelvoLorButton
import bg.telenor.mytelenor.activities.PelvoLorActivity
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction
import button.ButtonSizesPresets

@Composable
fun BottomSection(
    currentLocale: String,
    primaryButton: PelvoLorButton?,
    secondaryButton: PelvoLorButton?,
    modifier: Modifier = Modifier,
    onPrimaryAction: (String, DaldaVexAction?) -> Unit = { _, _ -> },
    onSecondaryAction: (String, DaldaVexAction?) -> Unit = { _, _ -> },
) {
    // spacedBy puts medium spacing only between children, so a single button gets no extra gap,
    // and each button still fills the width despite the Start alignment.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = SpacingTokens.mediumBiggest,
                vertical = SpacingTokens.medium,
            ),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.medium),
        horizontalAlignment = Alignment.Start,
    ) {
        // A null actionItem makes the type comparison false, so such a button always falls to the
        // generic branch, and the activity is looked up only when a primary button exists.
        primaryButton?.let { button ->
            val activity = AppUtils.getActivity(LocalContext.current)
            // A login action inside the custom journey screen uses the login button
            if (button.actionItem?.type == "loginScreen" && activity is PelvoLorActivity) {
                // MoidPrimaryButton receives only the label, locale and modifier here, so
                // onPrimaryAction is not called in this branch, and currentLocale is used nowhere
                // else in this composable.
                MoidPrimaryButton(
                    text = button.label,
                    currentLocale = currentLocale,
                    modifier = Modifier.fillMaxWidth(),
                )
            } else {
                // Reached also for a loginScreen action when the host activity is not
                // PelvoLorActivity, so onPrimaryAction must cope with that type.
                PrimaryButtonMediumLight(
                    text = button.label,
                    modifier = Modifier.fillMaxWidth(),
                    onClick = {
                        onPrimaryAction(
                            button.type,
                            button.actionItem,
                        )
                    },
                )
            }
        }
        // The click passes button.type rather than the action item's type, along with an
        // actionItem that may be null.
        secondaryButton?.let { button ->
            SecondaryButton(
                text = button.label,
                sizes = ButtonSizesPresets.buttonSizesMedium,
                colors = SecondaryButtonDefaults.secondaryButtonColorsLightVariant,
                modifier = Modifier.fillMaxWidth(),
                onClick = {
                    onSecondaryAction(
                        button.type,
                        button.actionItem,
                    )
                },
            )
        }
    }
}
