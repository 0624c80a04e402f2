/*
 * Gives theme colors new names in one object: each base value reads an entry of
 * app.theme.ColorPalette, component-role values then point at those base values, and two ripple
 * configurations pair a base color with a set of alphas. Private values can be read only inside
 * the object, so warningLightOrange and backgroundLightBlue reach callers only through
 * tertiaryYellow and vatBackground. Because roles refer to base values, changing a base mapping
 * changes every role built on it.
 */
package app.theme2

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.RippleConfiguration
import app.theme.ColorPalette as ThemeColorPalette
import androidx.compose.ui.graphics.Color

object ColorPalette {
    // Primary Color Palette
    val primaryLime = ThemeColorPalette.lime
    /**
     * cardContent, cursor and iconTint all resolve to this value, so remapping it recolors all
     * three.
     */
    val primaryNavyBlue = ThemeColorPalette.navyBlue

    // Secondary Color Palette
    private val primarySkyBlue = ThemeColorPalette.skyBlue
    private val secondarySkyBlueFade = ThemeColorPalette.skyBlueFade
    val secondaryLightBlue = ThemeColorPalette.lightBlue
    private val secondaryLightBlueFade = ThemeColorPalette.lightBlueFade

    // Neutral Color Palette with Opacity
    private val neutralWhiteOP = ThemeColorPalette.whiteOP
    /**
     * The OP greys read separate theme entries from the plain grey scale below, so the two scales
     * can differ.
     */
    val neutralGreyOP50 = ThemeColorPalette.greyOP50
    val neutralGreyOP100 = ThemeColorPalette.greyOP100
    val neutralGreyOP200 = ThemeColorPalette.greyOP200
    val neutralGreyOP300 = ThemeColorPalette.greyOP300
    private val neutralGreyOP400 = ThemeColorPalette.greyOP400
    val neutralGreyOP500 = ThemeColorPalette.greyOP500
    private val neutralGreyOP600 = ThemeColorPalette.greyOP600
    private val neutralGreyOP700 = ThemeColorPalette.greyOP700
    val neutralGreyOP800 = ThemeColorPalette.greyOP800
    private val neutralGreyOP900 = ThemeColorPalette.greyOP900

    val neutralWhite = ThemeColorPalette.white
    val neutralGrey50 = ThemeColorPalette.grey50
    val neutralGrey100 = ThemeColorPalette.grey100
    val neutralGrey200 = ThemeColorPalette.grey200
    private val neutralGrey300 = ThemeColorPalette.grey300
    val neutralGrey400 = ThemeColorPalette.grey400
    val neutralGrey500 = ThemeColorPalette.grey500
    val neutralGrey600 = ThemeColorPalette.grey600
    val neutralGrey700 = ThemeColorPalette.grey700
    private val neutralGrey800 = ThemeColorPalette.grey800
    val neutralGrey900 = ThemeColorPalette.grey900

    // Status Colors
    private val successLightGreen = ThemeColorPalette.successLight
    private val successGreen = ThemeColorPalette.success
    private val successDarkGreen = ThemeColorPalette.successDark
    private val warningLightOrange = ThemeColorPalette.warningLight
    private val warningOrange = ThemeColorPalette.warning
    private val warningDarkOrange = ThemeColorPalette.warningDark
    private val alertLightRed = ThemeColorPalette.alertLight
    val alertRed = ThemeColorPalette.alert
    val alertDarkRed = ThemeColorPalette.alertDark
    val infoBlue = ThemeColorPalette.blue

    // Unique Colors
    val whiteShade = ThemeColorPalette.whiteShadeUnique
    private val greenDisabled = ThemeColorPalette.greenDisabledUnique
    private val blackTransparent = ThemeColorPalette.black0
    val lightBlackOP8 = ThemeColorPalette.blackOP8
    val lightBlackOP14 = ThemeColorPalette.blackOP14
    private val lightBlackOP16 = ThemeColorPalette.blackOP16
    private val lightBlackOP26 = ThemeColorPalette.blackOP26
    /**
     * black reads the theme's black2, while the dark ripple below is built on Color.Black itself.
     */
    val black = ThemeColorPalette.black2
    val backgroundLightGrey = ThemeColorPalette.lightGrey
    val backgroundGrey = ThemeColorPalette.grey
    /**
     * transparent comes straight from Compose rather than the theme palette, and is separate from
     * blackTransparent.
     */
    val transparent = Color.Transparent
    val hyperlinkBlue = ThemeColorPalette.darkBlue
    private val alertLightRed2 = ThemeColorPalette.lightRed2
    private val backgroundLightBlue = ThemeColorPalette.lightBlue2

    // Component roles
    val cardBackground = neutralWhite
    val cardContainer = neutralWhite
    val cardContent = primaryNavyBlue
    val divider = neutralGrey100
    val cursor = primaryNavyBlue
    val iconBackground = neutralGrey50
    /**
     * iconBackground and iconsBackground are distinct vals with the same value, so changing one
     * leaves the other as it is.
     */
    val iconsBackground = neutralGrey50
    val iconTint = primaryNavyBlue
    val imageBackground = neutralGrey100
    /**
     * lightGrey is the theme's lightGrey through backgroundLightGrey, not a step of the
     * neutralGrey scale.
     */
    val lightGrey = backgroundLightGrey
    val refreshIndicatorBackground = neutralWhite
    val tertiaryYellow = warningLightOrange
    val vatBackground = backgroundLightBlue

    /**
     * RippleAlpha takes dragged, focused, hovered and pressed alphas in that order, so here
     * dragged is 0.16, focused 0.24, hovered 0.08 and pressed 0.24.
     */
    private val rippleAlphaLightVariant = RippleAlpha(0.16f, 0.24f, 0.08f, 0.24f)
    /**
     * This configuration is built on Color.White. The dark variant below uses Color.Black with the
     * lower alphas.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    val rippleConfigurationLightVariant = RippleConfiguration(Color.White, rippleAlphaLightVariant)

    /**
     * Each alpha is half its light counterpart except hovered, which stays 0.08: 0.16 becomes 0.08
     * and 0.24 becomes 0.12.
     */
    private val rippleAlphaDarkVariant = RippleAlpha(0.08f, 0.12f, 0.08f, 0.12f)
    /**
     * RippleConfiguration is marked ExperimentalMaterial3Api, so each declaration that builds one
     * needs its own opt-in.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    val rippleConfigurationDarkVariant = RippleConfiguration(Color.Black, rippleAlphaDarkVariant)
}
