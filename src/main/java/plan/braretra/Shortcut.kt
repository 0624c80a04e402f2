/*
 * Links required content and action with an optional analytics name.
 */
package plan.braretra

import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

data class Shortcut(
    val content: ItemContent,
    val actionItem: DaldaVexAction,
    val analyticsName: String?
)
