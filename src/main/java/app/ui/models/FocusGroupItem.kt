/*
 * Plain holder for one focus group entry; every field may be null.
 */
package app.ui.models

import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

data class FocusGroupItem(
    val title: String?,
    val subtitle: String?,
    val img: String?,
    val actionItem: DaldaVexAction?
)
