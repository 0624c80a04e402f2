/*
 * Holds one drawer video item, whose action and background color may be null.
 */
package app.model.tab

import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

data class VideoData(
    val id: Int,
    val visualType: String,
    val video: String,
    val actionItem: DaldaVexAction?,
    val backgroundColor: String?
)
