package app.dialog.callbacks

import sales.resources.c_2

/**
 * Calls each callback in list order with the same dialog.
 */
internal fun List<(c_2) -> Unit>.invokeAll(dialog: c_2) = forEach { onShowCallback ->
    onShowCallback.invoke(dialog)
}
