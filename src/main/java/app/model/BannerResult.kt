/*
 * Immutable banner entry pairing an image with an action, which may be null, and an analytics
 * name.
 */
package app.model

import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

public data class BannerResult(
    val id: Int,
    val visualType: String,
    val image: String,
    val actionItem: DaldaVexAction?,
    val analyticsName: String
)
