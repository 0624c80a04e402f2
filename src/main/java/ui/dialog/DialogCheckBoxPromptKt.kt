/*
 * Returns the checkbox prompt from a MaterialDialog's buttons layout, throwing
 * IllegalStateException when that layout is missing.
 */
package ui.dialog

import android.widget.CheckBox
import com.afollestad.materialdialogs.MaterialDialog

fun MaterialDialog.getCheckBoxPrompt(): CheckBox =
    view.buttonsLayout?.checkBoxPrompt ?: error("The dialog does not have an attached buttons layout.")
