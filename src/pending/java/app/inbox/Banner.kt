package app.inbox

import Ah.c_2
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

/**
 * img is required, while actionItem may be missing from the payload.
 */
data class Banner(
    @c_2("img")
    val img: String,
    @c_2("actionItem")
    val actionItem: DaldaVexAction?,
)
