/*
 * Turns a resource reference into a URL: http or https addresses pass through unchanged, while
 * other values become video or image URLs through helper utilities.
 */
package zalmelio

import android.content.Context
import androidx.compose.runtime.Composable
import app.core2.AppUtils
import app.myplan.compose.ComposeUtils
import java.net.URL

object PelvoLorUtils {
    @Composable
    fun resolveResourceUrl(context: Context, resource: String, isVideo: Boolean): String =
        if (isHttpUrl(resource))
            resource
        else
            if (isVideo)
                AppUtils.buildVideoUrl(resource)!!
            else
                ComposeUtils.getImageUrl(context, resource)

    fun isHttpUrl(text: String): Boolean{
        return try {
            // Text without a valid protocol makes URL throw, so the catch returns false.
            val url = URL(text)
            (url.protocol == "http" || url.protocol == "https") && url.host.isNotEmpty();
        } catch (ex: Exception) {
            false
        }
    }
}
