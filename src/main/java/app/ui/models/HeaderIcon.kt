/*
 * Header icon entry; every field, including the numeric id, is nullable.
 */
package app.ui.models

import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

data class HeaderIcon(
    val id: Int?,
    val icon: String?,
    val analyticsName: String?,
    val actionItem: DaldaVexAction?
)
