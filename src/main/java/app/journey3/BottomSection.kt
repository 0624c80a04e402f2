/*
 * Draws a full-width navy column at the bottom of a screen that holds up to two optional buttons,
 * with the secondary button above the primary. When clicked, each button passes its own type and
 * action item to the matching callback. The primary button is drawn as a login variant only when
 * its action type is "loginScreen" and the hosting activity is PelvoLorActivity. Otherwise it is
 * drawn as a regular dark medium button.
 */
package app.journey3

import androidx.compose.foundation.background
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
import app.button.primary.PrimaryButtonMediumDark
import app.core2.AppUtils
import app.onboarding.prelogin.MoidPrimaryButton
import app.theme2.ColorPalette
import app.theme2.SpacingTokens
import app.travel.journey.PelvoLorButton
import bg.telenor.mytelenor.activities.PelvoLorActivity
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction
import button.ButtonSizesPresets

/**
 * A null button draws nothing, so with both null the column is an empty padded strip. Both default
 * callbacks do nothing.
 */
@Composable
fun BottomSection(
    primaryButton: PelvoLorButton?,
    secondaryButton: PelvoLorButton?,
    currentLocale: String,
    modifier: Modifier = Modifier,
    onLoginClick: (String, DaldaVexAction?) -> Unit = { _, _ -> },
    onSecondaryClick: (String, DaldaVexAction?) -> Unit = { _, _ -> }
) {
    // The horizontal padding is chained before the vertical one, so the sides get mediumBiggest,
    // the top gets medium and the bottom gets mediumBiggest. spacedBy adds the medium gap only
    // between the buttons, not around them.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(ColorPalette.primaryNavyBlue)
            .padding(horizontal = SpacingTokens.mediumBiggest)
            .padding(
                top = SpacingTokens.medium,
                bottom = SpacingTokens.mediumBiggest
            ),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.medium),
        horizontalAlignment = Alignment.Start
    ) {
        // Emitted first, so it sits above the primary button.
        secondaryButton?.let {
            SecondaryButton(
                text = it.label,
                sizes = ButtonSizesPresets.buttonSizesMedium,
                modifier = Modifier.fillMaxWidth(),
                colors = SecondaryButtonDefaults.secondaryButtonColorsDarkVariant,
                onClick = {
                    onSecondaryClick(
                        secondaryButton.type,
                        secondaryButton.actionItem
                    )
                }
            )
        }

        primaryButton?.let {
            // Read only when a primary button exists. The activity found from it decides which
            // variant is drawn below.
            val context = LocalContext.current
            val activity = AppUtils.getActivity(context)
            // The login variant is used only for a "loginScreen" action hosted in
            // PelvoLorActivity; it gets no click callback, so onLoginClick is not called for
            // it.
            if (primaryButton.actionItem?.type == "loginScreen" && activity is PelvoLorActivity) {
                MoidPrimaryButton(
                    text = it.label,
                    currentLocale = currentLocale,
                    modifier = Modifier.fillMaxWidth(),
                    false
                )
            } else {
                PrimaryButtonMediumDark(
                    text = it.label,
                    modifier = Modifier.fillMaxWidth(),
                    onClick = {
                        onLoginClick(
                            primaryButton.type,
                            primaryButton.actionItem
                        )
                    }
                )
            }
        }
    }
}
