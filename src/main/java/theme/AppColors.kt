package theme

import app.theme2.ColorPalette

/**
 * Colour roles of the chips and bottom sheets, taken from the app palette.
 */
object AppColors {
    val chipBackground = ColorPalette.neutralGrey100
    val chipContent = ColorPalette.primaryNavyBlue
    val contentPrimary = ColorPalette.primaryNavyBlue
    val disabledContent = ColorPalette.neutralGreyOP300
    val dragHandle = ColorPalette.neutralGrey200
    val infoBackground = ColorPalette.secondaryLightBlue
    val ripple = ColorPalette.neutralGreyOP200
    val scrim = ColorPalette.neutralGreyOP500
    val sheetBackground = ColorPalette.neutralWhite
}
