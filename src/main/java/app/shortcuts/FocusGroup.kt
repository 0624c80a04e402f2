/*
 * Focus-group block whose fields, the action included, may each be null.
 */
package app.shortcuts

import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

data class FocusGroup(
    val title: String?,
    val subtitle: String?,
    val img: String?,
    val actionItem: DaldaVexAction?,
)
