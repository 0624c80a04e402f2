/*
 * Immutable billboard entry where image, video and actionItem may be null, while icon, title,
 * subtitle and textColor are always required.
 */
package app.model

import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

public data class BillboardResult(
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
