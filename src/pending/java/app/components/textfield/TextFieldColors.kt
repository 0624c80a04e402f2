/*
 * Holds a text field's palette as Long color values: four per-state values each for the container,
 * border, leading icon, text and trailing icon, plus single values for the label, optional and
 * info marks, placeholder, cursor, text selection, helper and error text. The five state functions
 * use one shared precedence, so a caller passes enabled, error and focus flags and gets back a
 * single color for that part. equals, hashCode and toString cover all 28 constructor values in
 * constructor order. Long colors go through s0_2.n and s0_2.t, while textSelectionColors uses its
 * own equals and hashCode. toTextFieldColors passes a subset on as an m0.
 */
package app.components.textfield

import M0.L_2
import O0.m0
import app.graphics.s0_2

/**
 * The twenty per-state colors are private and can only be read through the state functions below,
 * while the eight internal values are read directly by callers. A new constructor value has to be
 * added to equals, hashCode and toString as well, or two palettes that differ only in that value
 * would compare equal and print the same.
 */
class TextFieldColors(
    private val containerColorUnfocused: Long,
    private val containerColorFocused: Long,
    private val containerColorDisabled: Long,
    private val containerColorError: Long,
    private val borderColorUnfocused: Long,
    private val borderColorFocused: Long,
    private val borderColorDisabled: Long,
    private val borderColorError: Long,
    private val leadingIconColorUnfocused: Long,
    private val leadingIconColorFocused: Long,
    private val leadingIconColorDisabled: Long,
    private val leadingIconColorError: Long,
    private val textColorUnfocused: Long,
    private val textColorFocused: Long,
    private val textColorDisabled: Long,
    private val textColorError: Long,
    private val trailingIconColorUnfocused: Long,
    private val trailingIconColorFocused: Long,
    private val trailingIconColorDisabled: Long,
    private val trailingIconColorError: Long,
    internal val labelColor: Long,
    internal val optionalColor: Long,
    internal val infoIconColor: Long,
    internal val placeholderColor: Long,
    internal val cursorColor: Long,
    internal val textSelectionColors: L_2,
    internal val helperTextColor: Long,
    internal val errorTextColor: Long,
) {
    /**
     * Precedence is disabled, then error, then focused, then unfocused. For example, enabled=true,
     * isError=true, isFocused=true gives containerColorError, and enabled=false, isError=true
     * gives containerColorDisabled, because the enabled check comes first.
     */
    internal fun containerColor(enabled: Boolean, isError: Boolean, isFocused: Boolean) =
        if (!enabled) containerColorDisabled
        else if (isError) containerColorError
        else if (isFocused) containerColorFocused
        else containerColorUnfocused

    /**
     * With this order, an enabled field in error shows borderColorError whether or not it has
     * focus, so focus changes the border only when there is no error.
     */
    internal fun borderColor(enabled: Boolean, isError: Boolean, isFocused: Boolean) =
        if (!enabled) borderColorDisabled
        else if (isError) borderColorError
        else if (isFocused) borderColorFocused
        else borderColorUnfocused

    /**
     * All four flag combinations with enabled=false collapse to leadingIconColorDisabled, so the
     * error and focus flags only matter for enabled fields.
     */
    internal fun leadingIconColor(enabled: Boolean, isError: Boolean, isFocused: Boolean) =
        if (!enabled) leadingIconColorDisabled
        else if (isError) leadingIconColorError
        else if (isFocused) leadingIconColorFocused
        else leadingIconColorUnfocused

    /**
     * For an enabled field with no error, the focus flag alone picks the value: isFocused=true
     * gives textColorFocused and false gives textColorUnfocused.
     */
    internal fun textColor(enabled: Boolean, isError: Boolean, isFocused: Boolean) =
        if (!enabled) textColorDisabled
        else if (isError) textColorError
        else if (isFocused) textColorFocused
        else textColorUnfocused

    /**
     * The branch order matches the other four state functions, so every part of one field resolves
     * to the same state for the same three flags.
     */
    internal fun trailingIconColor(enabled: Boolean, isError: Boolean, isFocused: Boolean) =
        if (!enabled) trailingIconColorDisabled
        else if (isError) trailingIconColorError
        else if (isFocused) trailingIconColorFocused
        else trailingIconColorUnfocused


    /**
     * Checks values in constructor order and returns false at the first one that differs, so later
     * values are never read once a mismatch is found.
     */
    override fun equals(other: Any?): Boolean {
        // Same instance: equal without comparing any values.
        if (this === other) return true
        // Kotlin classes are final by default, so only TextFieldColors instances get past this
        // check, and the smart cast lets later lines read other's private values.
        if (other !is TextFieldColors) return false

        // Colors are compared through s0_2.n rather than ==. hashCode uses s0_2.t for the same
        // values, and the two must agree: any pair that s0_2.n treats as equal must also hash the
        // same.
        fun Long.colorsEqual(other: Long): Boolean = s0_2.n(this, other)

        if (!containerColorUnfocused.colorsEqual(other.containerColorUnfocused)) return false
        if (!containerColorFocused.colorsEqual(other.containerColorFocused)) return false
        if (!containerColorDisabled.colorsEqual(other.containerColorDisabled)) return false
        if (!containerColorError.colorsEqual(other.containerColorError)) return false
        if (!borderColorUnfocused.colorsEqual(other.borderColorUnfocused)) return false
        if (!borderColorFocused.colorsEqual(other.borderColorFocused)) return false
        if (!borderColorDisabled.colorsEqual(other.borderColorDisabled)) return false
        if (!borderColorError.colorsEqual(other.borderColorError)) return false
        if (!leadingIconColorUnfocused.colorsEqual(other.leadingIconColorUnfocused)) return false
        if (!leadingIconColorFocused.colorsEqual(other.leadingIconColorFocused)) return false
        if (!leadingIconColorDisabled.colorsEqual(other.leadingIconColorDisabled)) return false
        if (!leadingIconColorError.colorsEqual(other.leadingIconColorError)) return false
        if (!textColorUnfocused.colorsEqual(other.textColorUnfocused)) return false
        if (!textColorFocused.colorsEqual(other.textColorFocused)) return false
        if (!textColorDisabled.colorsEqual(other.textColorDisabled)) return false
        if (!textColorError.colorsEqual(other.textColorError)) return false
        if (!trailingIconColorUnfocused.colorsEqual(other.trailingIconColorUnfocused)) return false
        if (!trailingIconColorFocused.colorsEqual(other.trailingIconColorFocused)) return false
        if (!trailingIconColorDisabled.colorsEqual(other.trailingIconColorDisabled)) return false
        if (!trailingIconColorError.colorsEqual(other.trailingIconColorError)) return false
        if (!labelColor.colorsEqual(other.labelColor)) return false
        if (!optionalColor.colorsEqual(other.optionalColor)) return false
        if (!infoIconColor.colorsEqual(other.infoIconColor)) return false
        if (!placeholderColor.colorsEqual(other.placeholderColor)) return false
        if (!cursorColor.colorsEqual(other.cursorColor)) return false
        // textSelectionColors is an L_2 object, not a Long, so it is compared with its own equals
        // through != instead of colorsEqual.
        if (textSelectionColors != other.textSelectionColors) return false
        if (!helperTextColor.colorsEqual(other.helperTextColor)) return false
        if (!errorTextColor.colorsEqual(other.errorTextColor)) return false

        // Reached only after all 28 values have matched.
        return true
    }

    /**
     * Folds each value's hash into result as 31 * result + hash, in the same order as equals. Int
     * overflow wraps silently in Kotlin, which is acceptable for a hash.
     */
    override fun hashCode(): Int {
        fun Long.colorHash(): Int = s0_2.t(this)
        var result = containerColorUnfocused.colorHash()
        result = 31 * result + containerColorFocused.colorHash()
        result = 31 * result + containerColorDisabled.colorHash()
        result = 31 * result + containerColorError.colorHash()
        result = 31 * result + borderColorUnfocused.colorHash()
        result = 31 * result + borderColorFocused.colorHash()
        result = 31 * result + borderColorDisabled.colorHash()
        result = 31 * result + borderColorError.colorHash()
        result = 31 * result + leadingIconColorUnfocused.colorHash()
        result = 31 * result + leadingIconColorFocused.colorHash()
        result = 31 * result + leadingIconColorDisabled.colorHash()
        result = 31 * result + leadingIconColorError.colorHash()
        result = 31 * result + textColorUnfocused.colorHash()
        result = 31 * result + textColorFocused.colorHash()
        result = 31 * result + textColorDisabled.colorHash()
        result = 31 * result + textColorError.colorHash()
        result = 31 * result + trailingIconColorUnfocused.colorHash()
        result = 31 * result + trailingIconColorFocused.colorHash()
        result = 31 * result + trailingIconColorDisabled.colorHash()
        result = 31 * result + trailingIconColorError.colorHash()
        result = 31 * result + labelColor.colorHash()
        result = 31 * result + optionalColor.colorHash()
        result = 31 * result + infoIconColor.colorHash()
        result = 31 * result + placeholderColor.colorHash()
        result = 31 * result + cursorColor.colorHash()
        // The L_2 value contributes its own hashCode, to match the != comparison in equals.
        result = 31 * result + textSelectionColors.hashCode()
        result = 31 * result + helperTextColor.colorHash()
        result = 31 * result + errorTextColor.colorHash()
        return result
    }

    /**
     * Lists every value in constructor order. Long colors are formatted through s0_2.u so they
     * read as colors rather than raw numbers.
     */
    override fun toString(): String {
        fun Long.colorString(): String = s0_2.u(this)
        // The output prefix is "CustomTextFieldColors", and textSelectionColors is printed through
        // its own toString by the string template.
        return "CustomTextFieldColors(" +
                "containerColorUnfocused=${containerColorUnfocused.colorString()}, " +
                "containerColorFocused=${containerColorFocused.colorString()}, " +
                "containerColorDisabled=${containerColorDisabled.colorString()}, " +
                "containerColorError=${containerColorError.colorString()}, " +
                "borderColorUnfocused=${borderColorUnfocused.colorString()}, " +
                "borderColorFocused=${borderColorFocused.colorString()}, " +
                "borderColorDisabled=${borderColorDisabled.colorString()}, " +
                "borderColorError=${borderColorError.colorString()}, " +
                "leadingIconColorUnfocused=${leadingIconColorUnfocused.colorString()}, " +
                "leadingIconColorFocused=${leadingIconColorFocused.colorString()}, " +
                "leadingIconColorDisabled=${leadingIconColorDisabled.colorString()}, " +
                "leadingIconColorError=${leadingIconColorError.colorString()}, " +
                "textColorUnfocused=${textColorUnfocused.colorString()}, " +
                "textColorFocused=${textColorFocused.colorString()}, " +
                "textColorDisabled=${textColorDisabled.colorString()}, " +
                "textColorError=${textColorError.colorString()}, " +
                "trailingIconColorUnfocused=${trailingIconColorUnfocused.colorString()}, " +
                "trailingIconColorFocused=${trailingIconColorFocused.colorString()}, " +
                "trailingIconColorDisabled=${trailingIconColorDisabled.colorString()}, " +
                "trailingIconColorError=${trailingIconColorError.colorString()}, " +
                "labelColor=${labelColor.colorString()}, " +
                "optionalColor=${optionalColor.colorString()}, " +
                "infoIconColor=${infoIconColor.colorString()}, " +
                "placeholderColor=${placeholderColor.colorString()}, " +
                "cursorColor=${cursorColor.colorString()}, " +
                "textSelectionColors=$textSelectionColors, " +
                "helperTextColor=${helperTextColor.colorString()}, " +
                "errorTextColor=${errorTextColor.colorString()}" +
                ")"
    }

    // Builds an m0 from the text, container, cursor, selection and placeholder colors; every other slot gets s0_2.a.e()
    internal fun toTextFieldColors(): m0 =
        m0(
            textColorFocused,
            textColorUnfocused,
            textColorDisabled,
            textColorError,
            containerColorFocused,
            containerColorUnfocused,
            containerColorDisabled,
            containerColorError,
            cursorColor,
            cursorColor,
            textSelectionColors,
            s0_2.a.e(),
            s0_2.a.e(),
            s0_2.a.e(),
            s0_2.a.e(),
            s0_2.a.e(),
            s0_2.a.e(),
            s0_2.a.e(),
            s0_2.a.e(),
            s0_2.a.e(),
            s0_2.a.e(),
            s0_2.a.e(),
            s0_2.a.e(),
            s0_2.a.e(),
            s0_2.a.e(),
            s0_2.a.e(),
            s0_2.a.e(),
            placeholderColor,
            placeholderColor,
            placeholderColor,
            placeholderColor,
            s0_2.a.e(),
            s0_2.a.e(),
            s0_2.a.e(),
            s0_2.a.e(),
            s0_2.a.e(),
            s0_2.a.e(),
            s0_2.a.e(),
            s0_2.a.e(),
            s0_2.a.e(),
            s0_2.a.e(),
            s0_2.a.e(),
            s0_2.a.e(),
            null
        )
}
