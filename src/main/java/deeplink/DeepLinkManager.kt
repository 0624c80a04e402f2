/*
 * Contract for routing a parsed deep-link URI, which may be null, within the host activity.
 */
package deeplink

import android.net.Uri
import bg.telenor.mytelenor.activities.MainActivity

interface DeepLinkManager {
    fun handle(uri: Uri?, mainActivity: MainActivity)
}
