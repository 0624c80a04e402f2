/*
 * Visual type and an optional list of pages for a PelvoLor response.
 */
package app.pelvolor

data class PelvoLorResult(
    val visualType: String? = null,
    val pages: List<PelvoLorPage>? = null
)
