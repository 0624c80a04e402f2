package app.inbox

import Ah.c_2
import bg.telenor.mytelenor.ws.beans.ActionCard2

data class Content(
    @c_2("title")
    val title: String?,
    @c_2("detailDateLabel")
    val detailDateLabel: String?,
    @c_2("previewText")
    val previewText: String?,
    @c_2("header")
    val header: Banner?,
    @c_2("sections")
    val sections: List<Section>?,
    @c_2("btn")
    val button: ActionCard2?,
) {

    /**
     * Skips sections whose text is null or empty. Null when sections is null or none has text.
     */
    val firstSectionText: String?
        get() = sections?.firstOrNull { !it.text.isNullOrEmpty() }?.text
}
