/*
 * Sealed event wrapping an action to handle, with an optional analytics name.
 */
package app.myplan

import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

sealed interface ActionItemEvent {

    data class HandleActionItem(val actionItem: DaldaVexAction, val analyticsName: String? = null) : ActionItemEvent
}
