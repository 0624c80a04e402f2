/*
 * Turns a navigation action's parameters into a redirect: redirect scans the params for context,
 * id and visualType, then calls the callback only when context and id are both non-empty.
 * Subclasses choose the replace flag.
 */
package journey.redirect

import actions.MenuAction
import bg.telenor.mytelenor.ws.beans.NavigationAction

internal abstract class AbstractJourneyRedirecter : MenuAction() {

    @Suppress("ComplexMethod")
    fun redirect(
        pelvoLorRedirecterCallback: JourneyRedirecterCallback,
        navigationAction: NavigationAction?,
        replace: Boolean
    ) {
        var context: String? = null
        var id: String? = null
        // Stays FullPage unless a visualType param is given; an unrecognised value also yields
        // FullPage through fromType.
        var visualType: VisualType = VisualTypeDefaults.defaultVisualStyle

        // A null action or params list means no params, so no redirect; a repeated name keeps its
        // last value.
        for (param in navigationAction?.params ?: listOf()) {
            when (param.name) {
                "context" -> context = param.value
                "id" -> id = param.value
                "visualType" -> visualType = VisualType.fromType(param.value)
                // Other params are ignored.
            }
        }

        // Redirect only when both context and id are present and not empty.
        context = context?.takeIf { it.isNotEmpty() }
        id = id?.takeIf { it.isNotEmpty() }
        if (context != null && id != null) {
            pelvoLorRedirecterCallback.onRedirect(
                replace = replace,
                context = context,
                id = id,
                visualType = visualType
            )
        }
    }
}
