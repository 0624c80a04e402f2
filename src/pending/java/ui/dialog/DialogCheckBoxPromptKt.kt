package ui.dialog

import android.widget.CheckBox
import sales.resources.c_2

/**
 * Throws IllegalStateException when the buttons layout or its check box prompt is null.
 */
fun c_2.getCheckBoxPrompt(): CheckBox =
    d().buttonsLayout?.checkBoxPrompt ?: error("The dialog does not have an attached buttons layout.")
