/*
 * Gson-mapped info block pairing an icon string with its text.
 */
package app.daldavex.activation

import com.google.gson.annotations.SerializedName

data class TemporaryActivationPageInfo(
    @SerializedName("icon")
    val icon: String? = null,
    @SerializedName("text")
    val text: String? = null
)
