/*
 * Builds content image URLs through AppUtils, but returns an empty string in preview and
 * inspection mode.
 */
package app.myplan.compose

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalInspectionMode
import app.core2.AppUtils

object ComposeUtils {
    @Composable
    fun getImageUrl(context: Context, imageName: String): String {
        return if (LocalInspectionMode.current) {
            ""
        } else {
            // The !! throws if AppUtils returns null.
            AppUtils.buildContentUrl(
                context,
                imageName,
            )!!
        }
    }
}
