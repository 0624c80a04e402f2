/*
 * Gson model of one content section with optional text and banner.
 */
package app.inbox

import com.google.gson.annotations.SerializedName

data class Section(
    @SerializedName("text")
    val text: String?,
    @SerializedName("banner")
    val banner: Banner?
)
