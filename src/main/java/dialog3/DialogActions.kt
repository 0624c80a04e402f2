/*
 * Looks up a dialog's action button by WhichButton index, throwing IllegalStateException when the
 * buttons layout or its button list is absent.
 */
package dialog3

import com.afollestad.materialdialogs.internal.button.DialogActionButton
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton

fun MaterialDialog.getActionButton(which: WhichButton): DialogActionButton {
  return view.buttonsLayout
      ?.actionButtons?.get(which.index)
      ?: throw IllegalStateException("The dialog does not have an attached buttons layout.")
}
