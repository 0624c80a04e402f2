/*
 * One boxed tile: title, image and text colour, plus an optional badge and DaldaVexAction.
 */
package app.model.tab

import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

data class BoxedData(
    val id: Int,
    val visualType: String,
    val title: String,
    val image: String,
    val textColor: String,
    val badge: BadgeData?,
    val actionItem: DaldaVexAction?
)
