/*
 * Immutable boxed tile with title, image and text color, where badge and actionItem may be null.
 */
package app.model

import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

public data class BoxedResult(
    val id: Int,
    val visualType: String,
    val title: String,
    val image: String,
    val textColor: String,
    val badge: BadgeResult?,
    val actionItem: DaldaVexAction?
)
