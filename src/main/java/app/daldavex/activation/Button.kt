/*
 * Gson-mapped button with a label, a style string, an active flag and an optional action; keys
 * missing from the JSON keep these defaults.
 */
package app.daldavex.activation

import com.google.gson.annotations.SerializedName
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

data class Button(
    @SerializedName("label")
    var label: String? = null,
    @SerializedName("style")
    val style: String? = null,
    @SerializedName("isActive")
    val isActive: Boolean = false,
    @SerializedName("actionItem")
    val actionItem: DaldaVexAction? = null
)
