/*
 * One service shortcut: its title, thumbnail and the action it triggers.
 */
package braretra

import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

data class DigitalServiceItem(
    val name: String,
    val serviceListThumbnail: String,
    val actionItem: DaldaVexAction
)
