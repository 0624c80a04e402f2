/*
 * Gson model of an inbox banner: an image plus an optional action.
 */
package app.inbox

import com.google.gson.annotations.SerializedName
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

data class Banner(
    @SerializedName("img")
    val img: String,
    @SerializedName("actionItem")
    val actionItem: DaldaVexAction?,
)
