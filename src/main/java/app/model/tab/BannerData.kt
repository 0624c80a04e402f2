/*
 * One banner entry: an image with an optional DaldaVexAction and analytics name.
 */
package app.model.tab

import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

data class BannerData(
    val id: Int,
    val visualType: String,
    val image: String,
    val actionItem: DaldaVexAction?,
    val analyticsName: String
)
