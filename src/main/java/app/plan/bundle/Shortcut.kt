/*
 * Pairs a button title and analytics name with an optional DaldaVexAction.
 */
package app.plan.bundle

import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

data class Shortcut(
    val title: String?,
    val analyticsName: String?,
    val actionItem: DaldaVexAction?
)
