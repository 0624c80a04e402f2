package app.servicemenu

import app.shortcuts.BoxedShortcut
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction
import services.ServicesAction

/**
 * Click handler for a single shortcut item.
 */
internal class ItemClickCallback(
    private val item: BoxedShortcut,
    private val onTravelAction: (DaldaVexAction?) -> Unit,
    private val onServicesAction: (ServicesAction) -> Unit
) : () -> Unit {
    /**
     * Both callbacks are handed on, so handleActionItem can route either kind of action.
     */
    override fun invoke() {
        // Delegates to handleActionItem
        handleActionItem(item.actionItem, onTravelAction, onServicesAction)
    }
}
