/*
 * Gson-mapped detail entry with a title, text, a visual type string, an optional action and an
 * expanded flag.
 */
package app.daldavex.activation

import com.google.gson.annotations.SerializedName
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

/**
 * isExpanded is a nullable Boolean that defaults to false, so readers must treat null apart from
 * true and false.
 */
data class TemporaryActivationPageDetail(
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("visualType")
    val visualType: String? = null,
    @SerializedName("actionItem")
    val actionItem: DaldaVexAction? = null,
    @SerializedName("expanded")
    var isExpanded: Boolean? = false
)
