package app.ui.models

import Ah.c_2
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction
import offers.OffersResponse

/**
 * Only actionItem is nullable. The other fields are always non-null.
 */
data class Offer(
    @c_2("id")
    val id: String,
    @c_2("analyticsName")
    val analyticsName: String,
    @c_2("visualType")
    val visualType: String,
    @c_2("content")
    val content: OffersResponse.Content,
    @c_2("actionItem")
    val actionItem: DaldaVexAction?,
)
