/*
 * Gson-mapped offer tile with id, analytics name, visual type, content from OffersResponse and an
 * action; only actionItem is declared nullable.
 */
package app.ui.models

import com.google.gson.annotations.SerializedName
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction
import offers.OffersResponse

data class Offer(
    @SerializedName("id")
    val id: String,
    @SerializedName("analyticsName")
    val analyticsName: String,
    @SerializedName("visualType")
    val visualType: String,
    @SerializedName("content")
    val content: OffersResponse.Content,
    @SerializedName("actionItem")
    val actionItem: DaldaVexAction?,
)
