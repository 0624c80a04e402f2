/*
 * Holds the primary button's two color sets, one for a light and one for a dark theme, built from
 * ColorPalette.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package app.button.primary

import androidx.compose.material3.ExperimentalMaterial3Api
import app.theme2.ColorPalette
import button.CustomButtonColors

object PrimaryButtonColors {
/**
 * Disabled content keeps its color while only the container fades to 0.24 alpha; hover colors
 * match the resting ones.
 */
val lightColors = CustomButtonColors(
    containerColor = ColorPalette.primaryNavyBlue,
    contentColor = ColorPalette.neutralWhite,
    disabledContainerColor = ColorPalette.primaryNavyBlue.copy(0.24f),
    disabledContentColor = ColorPalette.neutralWhite,

    hoverContainerColor = ColorPalette.primaryNavyBlue,
    hoverContentColor = ColorPalette.neutralWhite,

    focusedBorderStrokeColor = ColorPalette.infoBlue,
    rippleConfiguration = ColorPalette.rippleConfigurationLightVariant,
)

/**
 * Swaps the roles to a lime container with navy content and fades the disabled container to 0.28
 * alpha; the focus border color matches the light set.
 */
val darkColors = CustomButtonColors(
    containerColor = ColorPalette.primaryLime,
    contentColor = ColorPalette.primaryNavyBlue,
    disabledContainerColor = ColorPalette.primaryLime.copy(alpha = 0.28f),
    disabledContentColor = ColorPalette.primaryNavyBlue,

    hoverContainerColor = ColorPalette.primaryLime,
    hoverContentColor = ColorPalette.primaryNavyBlue,

    focusedBorderStrokeColor = ColorPalette.infoBlue,
    rippleConfiguration = ColorPalette.rippleConfigurationDarkVariant,
)
}
