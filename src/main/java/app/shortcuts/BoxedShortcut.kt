/*
 * One shortcut tile with an optional Badge and a required DaldaVexAction.
 */
package app.shortcuts

import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

data class BoxedShortcut(
    val id: Int,
    val visualType: String,
    val title: String,
    val image: String,
    val badge: Badge?,
    val textColor: String,
    val actionItem: DaldaVexAction,
)
