package dialog3

import com.afollestad.materialdialogs.internal.button.DialogActionButton
import sales.resources.c_2
import sales.resources.m_2

/**
 * Throws IllegalStateException when the dialog has no buttons layout or no button array.
 */
fun c_2.getActionButton(which: m_2): DialogActionButton {
  return d().buttonsLayout
      ?.actionButtons?.get(which.a())
      ?: throw IllegalStateException("The dialog does not have an attached buttons layout.")
}
