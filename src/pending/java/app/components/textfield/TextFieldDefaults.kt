/*
 * Defines two fixed TextFieldColors palettes built from ColorPalette entries, one for light and
 * one for dark surfaces. Both follow the same pattern: an error state changes only the border
 * color (and has its own error text color), while the container, icons and text keep their
 * unfocused values. When disabled, the container, icons and text switch to grey entries, and the
 * border takes s0_2.a.e(). The light palette is public, while the dark one is private to this
 * file.
 */
package app.components.textfield

import M0.L_2
import app.theme2.ColorPalette
import app.graphics.s0_2

/**
 * In the light palette, focus changes only the border, from neutralGrey500 to primaryNavyBlue,
 * because the container, icon and text colors are the same whether focused or not. The placeholder
 * and cursor share neutralGrey400.
 */
val customTextFieldColorsLightVariant =
    TextFieldColors(
        containerColorUnfocused = ColorPalette.neutralWhite,
        containerColorFocused = ColorPalette.neutralWhite,
        containerColorDisabled = ColorPalette.neutralGrey100,
        containerColorError = ColorPalette.neutralWhite,
        borderColorUnfocused = ColorPalette.neutralGrey500,
        borderColorFocused = ColorPalette.primaryNavyBlue,
        borderColorDisabled = s0_2.a.e(),
        borderColorError = ColorPalette.alertDarkRed,
        leadingIconColorUnfocused = ColorPalette.primaryNavyBlue,
        leadingIconColorFocused = ColorPalette.primaryNavyBlue,
        leadingIconColorDisabled = ColorPalette.neutralGrey400,
        leadingIconColorError = ColorPalette.primaryNavyBlue,
        textColorUnfocused = ColorPalette.primaryNavyBlue,
        textColorFocused = ColorPalette.primaryNavyBlue,
        textColorDisabled = ColorPalette.neutralGrey400,
        textColorError = ColorPalette.primaryNavyBlue,
        trailingIconColorUnfocused = ColorPalette.primaryNavyBlue,
        trailingIconColorFocused = ColorPalette.primaryNavyBlue,
        trailingIconColorDisabled = ColorPalette.neutralGrey400,
        trailingIconColorError = ColorPalette.primaryNavyBlue,
        labelColor = ColorPalette.primaryNavyBlue,
        optionalColor = ColorPalette.neutralGrey500,
        infoIconColor = ColorPalette.neutralGrey500,
        placeholderColor = ColorPalette.neutralGrey400,
        cursorColor = ColorPalette.neutralGrey400,
        textSelectionColors = L_2(
            ColorPalette.neutralGrey600,
            ColorPalette.neutralGrey200,
            null,
        ),
        helperTextColor = ColorPalette.neutralGrey500,
        errorTextColor = ColorPalette.alertDarkRed,
    )

/**
 * In the dark palette, focus changes only the border, from neutralGrey700 to primaryLime, and
 * errors use alertRed instead of alertDarkRed. Its textSelectionColors uses the same L_2 arguments
 * as the light palette, and because the property is private it can only be reached from within
 * this file.
 */
private val customTextFieldColorsDarkVariant =
    TextFieldColors(
        containerColorUnfocused = ColorPalette.primaryNavyBlue,
        containerColorFocused = ColorPalette.primaryNavyBlue,
        containerColorDisabled = ColorPalette.neutralGrey900,
        containerColorError = ColorPalette.primaryNavyBlue,
        borderColorUnfocused = ColorPalette.neutralGrey700,
        borderColorFocused = ColorPalette.primaryLime,
        borderColorDisabled = s0_2.a.e(),
        borderColorError = ColorPalette.alertRed,
        leadingIconColorUnfocused = ColorPalette.neutralWhite,
        leadingIconColorFocused = ColorPalette.neutralWhite,
        leadingIconColorDisabled = ColorPalette.neutralGrey400,
        leadingIconColorError = ColorPalette.neutralWhite,
        textColorUnfocused = ColorPalette.neutralWhite,
        textColorFocused = ColorPalette.neutralWhite,
        textColorDisabled = ColorPalette.neutralGrey400,
        textColorError = ColorPalette.neutralWhite,
        trailingIconColorUnfocused = ColorPalette.neutralWhite,
        trailingIconColorFocused = ColorPalette.neutralWhite,
        trailingIconColorDisabled = ColorPalette.neutralGrey400,
        trailingIconColorError = ColorPalette.neutralWhite,
        labelColor = ColorPalette.neutralWhite,
        optionalColor = ColorPalette.neutralGrey400,
        infoIconColor = ColorPalette.neutralGrey400,
        placeholderColor = ColorPalette.neutralGrey400,
        cursorColor = ColorPalette.neutralGrey400,
        textSelectionColors = L_2(
            ColorPalette.neutralGrey600,
            ColorPalette.neutralGrey200,
            null,
        ),
        helperTextColor = ColorPalette.neutralGrey400,
        errorTextColor = ColorPalette.alertRed,
    )
