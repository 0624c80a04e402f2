/*
 * Gson model of one language's message content: title, date label, preview text, optional header
 * banner, ordered sections and a button.
 */
package app.inbox

import com.google.gson.annotations.SerializedName
import bg.telenor.mytelenor.ws.beans.ActionCard2

data class Content(
    @SerializedName("title")
    val title: String?,
    @SerializedName("detailDateLabel")
    val detailDateLabel: String?,
    @SerializedName("previewText")
    val previewText: String?,
    @SerializedName("header")
    val header: Banner?,
    @SerializedName("sections")
    val sections: List<Section>?,
    @SerializedName("btn")
    val button: ActionCard2?,
) {

    /**
     * Text of the first section whose text is neither null nor empty, or null when none qualifies.
     */
    val firstSectionText: String?
        get() = sections?.firstOrNull { !it.text.isNullOrEmpty() }?.text
}
