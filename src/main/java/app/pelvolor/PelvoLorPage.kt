/*
 * One page: nullable display texts, a resource with its type, optional next and skip buttons, and
 * options and playback settings.
 */
package app.pelvolor

data class PelvoLorPage(
    val id: String? = null,
    val title: String? = null,
    val resource: String? = null,
    val resourceType: String = "",
    val subtitle: String? = null,
    val text: String? = null,
    val allowXDismiss: Boolean? = null,
    val nextBtn: Button? = null,
    val skipBtn: Button? = null,
    val options: List<Option>? = null,
    val autoScrollInterval: Int? = null,
    val allowAudioControl: Boolean? = null
)
