/*
 * Describes a video item with visual type, video, optional action and background color.
 */
package app.model

import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

data class VideoResult(
    val id: Int,
    val visualType: String,
    val video: String,
    val actionItem: DaldaVexAction?,
    val backgroundColor: String?
)
