package app.ui.callback

/**
 * Label, hint and placeholder can only be set, while value can be read and set.
 */
interface FieldController {

    fun setLabel(label: String)

    fun setHint(hint: String)

    val isEnabled: Boolean

    fun setPlaceholder(placeholder: String)
    val value: String

    val isFocused: Boolean

    fun setValue(value: String)
}
