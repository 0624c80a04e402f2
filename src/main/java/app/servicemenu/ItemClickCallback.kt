/*
 * Wraps one shortcut and two handlers as a no-argument click function. Each call passes the item's
 * actionItem and both handlers to handleActionItem.
 */
package app.servicemenu

import app.shortcuts.BoxedShortcut
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction
import services.ServicesAction

/**
 * Click handler for a single shortcut item.
 */
internal class ItemClickCallback(
    private val item: BoxedShortcut,
    private val onActionItem: (DaldaVexAction?) -> Unit,
    private val onSubmitAction: (ServicesAction) -> Unit
) : () -> Unit {
    override fun invoke() {
        // Delegates to handleActionItem
        handleActionItem(item.actionItem, onActionItem, onSubmitAction)
    }
}
