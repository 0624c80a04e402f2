/*
 * Holds one drawer shortcut item, whose button, badge, action and analytics name may each be null.
 */
package app.model.tab

import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

data class ShortcutData(
    val id: Int,
    val visualType: String,
    val image: String,
    val title: String,
    val subtitle: String,
    val textColor: String,
    val button: ButtonData?,
    val badge: BadgeData?,
    val actionItem: DaldaVexAction?,
    val analyticsName: String?
)
