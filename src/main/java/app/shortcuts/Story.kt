package app.shortcuts

import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

/**
 * A story of the services menu, as the static section lists it.
 */
data class Story(
    val id: Int,
    val visualType: String,
    val title: String,
    val subtitle: String,
    val video: String?,
    val icon: String,
    val textColor: String?,
    val hasArrow: Boolean,
    val actionItem: DaldaVexAction,
    val analyticsName: String?,
    val image: String?,
)
