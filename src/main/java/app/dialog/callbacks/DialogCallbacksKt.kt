/*
 * Invokes each callback in list order with the same dialog; an empty list does nothing.
 */
package app.dialog.callbacks

import com.afollestad.materialdialogs.MaterialDialog

internal fun List<(MaterialDialog) -> Unit>.invokeAll(dialog: MaterialDialog) = forEach { onShowCallback ->
    onShowCallback.invoke(dialog)
}
