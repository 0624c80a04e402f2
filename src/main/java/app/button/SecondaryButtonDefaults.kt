/*
 * Holds two preset CustomButtonColors for SecondaryButton, one for light and one for dark
 * surroundings. Both presets keep the background and border transparent. They differ in content,
 * disabled and focus-ring colors and in ripple.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package app.button

import androidx.compose.material3.ExperimentalMaterial3Api
import app.theme2.ColorPalette
import button.CustomButtonColors

object SecondaryButtonDefaults {
/**
 * Navy content and focus ring, with disabled content shown as navy at 24% alpha.
 */
val secondaryButtonColorsLightVariant = CustomButtonColors(
    backgroundColor = ColorPalette.transparent,
    contentColor = ColorPalette.primaryNavyBlue,
    disabledBackgroundColor = ColorPalette.transparent,
    disabledContentColor = ColorPalette.primaryNavyBlue.copy(alpha = 0.24f),
    borderColor = ColorPalette.transparent,
    focusedBorderStrokeColor = ColorPalette.primaryNavyBlue,
    focusedContentColor = ColorPalette.infoBlue,
    rippleColor = ColorPalette.rippleConfigurationLightVariant,
)
/**
 * Lime content and focus ring, with disabled content shown as lime at 28% alpha, slightly stronger
 * than the light variant.
 */
val secondaryButtonColorsDarkVariant = CustomButtonColors(
    backgroundColor = ColorPalette.transparent,
    contentColor = ColorPalette.primaryLime,
    disabledBackgroundColor = ColorPalette.transparent,
    disabledContentColor = ColorPalette.primaryLime.copy(alpha = 0.28f),
    borderColor = ColorPalette.transparent,
    focusedBorderStrokeColor = ColorPalette.primaryLime,
    focusedContentColor = ColorPalette.infoBlue,
    rippleColor = ColorPalette.rippleConfigurationDarkVariant
)
}
