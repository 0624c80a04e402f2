/*
 * Describes one shortcut's display fields; button, badge, action and analytics name are nullable
 * and may be absent.
 */
package app.model

import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

data class ShortcutResult(
    val id: Int,
    val visualType: String,
    val image: String,
    val title: String,
    val subtitle: String,
    val textColor: String,
    val button: ButtonResult?,
    val badge: BadgeResult?,
    val actionItem: DaldaVexAction?,
    val analyticsName: String?
)
