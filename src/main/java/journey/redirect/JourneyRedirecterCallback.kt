/*
 * Receives a checked redirect: non-empty context and id, the replace flag and visual type.
 */
package journey.redirect

interface JourneyRedirecterCallback {
    fun onRedirect(
        replace: Boolean,
        context: String,
        id: String,
        visualType: VisualType
    )
}
