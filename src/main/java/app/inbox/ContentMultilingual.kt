/*
 * Gson pair of message content keyed by language code.
 */
package app.inbox

import com.google.gson.annotations.SerializedName

data class ContentMultilingual(
    @SerializedName("bg")
    val bg: Content?,
    @SerializedName("en")
    val en: Content?,
)
