/*
 * Gson-mapped header notification: title and text, each paired with a colour string, plus
 * background colour, icon and an optional action; every field is nullable.
 */
package app.ui.models

import com.google.gson.annotations.SerializedName
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

data class HeaderNotification(
    @SerializedName("title") val title: String?,
    @SerializedName("titleColor") val titleColor: String?,
    @SerializedName("text") val text: String?,
    @SerializedName("textColor") val textColor: String?,
    @SerializedName("backgroundColor") val backgroundColor: String?,
    @SerializedName("icon") val icon: String?,
    @SerializedName("actionItem") val actionItem: DaldaVexAction?,
)
