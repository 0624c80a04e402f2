/*
 * One billboard entry for a tab, with an optional image, video and DaldaVexAction alongside its
 * required text, icon and colour.
 */
package app.model.tab

import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

data class BillboardData(
    val id: Int,
    val visualType: String,
    val image: String?,
    val icon: String,
    val title: String,
    val subtitle: String,
    val hasArrow: Boolean,
    val actionItem: DaldaVexAction?,
    val analyticsName: String,
    val video: String?,
    val textColor: String
)
