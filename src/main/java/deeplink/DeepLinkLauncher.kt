package deeplink

import android.net.Uri
import bg.telenor.mytelenor.activities.MainActivity

/**
 * Defaults to the shared DeepLinkRouter; pass another DeepLinkManager to route links differently.
 */
class DeepLinkLauncher(
    private val deepLinkManager: DeepLinkManager = DeepLinkRouter
) {
    /**
     * Routes a URI to the appropriate screen or action.
     *
     * @param link            The URI to route. Null or empty strings are silently ignored.
     * @param mainActivity    The current host activity, used to launch screens.
     */
    fun openUrl(link: String?, mainActivity: MainActivity) {
        // Null or empty links stop here, so the manager only ever receives a parsed Uri.
        if (link == null || link.isEmpty()) return
        deepLinkManager.handle(Uri.parse(link), mainActivity)
    }
}
