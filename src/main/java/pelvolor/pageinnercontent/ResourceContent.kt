/*
 * Draws a page resource as a video card or an image, based on resourceType. Only an exact "video"
 * match picks the video branch. Any other value, including a different case, shows an image. Both
 * branches resolve the resource through PelvoLorUtils, with isVideo matching the branch.
 */
package pelvolor.pageinnercontent

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.bridge.VideoCard
import imagecomponent.IntrinsicAspectRatioImage
import zalmelio.PelvoLorUtils

/**
 * Passed as cardAspectRatio alongside useThumbnailAspectRatio = true.
 */
private const val DEFAULT_ASPECT_RATIO_VIDEO = 1.45f
private const val RESOURCE_TYPE_VIDEO = "video"

@Composable
fun ResourceContent(
    resource: String,
    resourceType: String,
    isCompact: Boolean,
) {
    if (resourceType == RESOURCE_TYPE_VIDEO) {
        val thumbnailUrl = PelvoLorUtils.resolveResourceUrl(
            LocalContext.current,
            resource,
            isVideo = true
        )
        // The card gets no videoId, only the resolved thumbnail URL, and is marked playable.
        VideoCard(
            videoId = null,
            modifier = Modifier.fillMaxWidth(),
            thumbnailUrl = thumbnailUrl,
            isCompact = isCompact,
            isVideoPlayable = true,
            cardAspectRatio = DEFAULT_ASPECT_RATIO_VIDEO,
            useThumbnailAspectRatio = true
        )
    } else {
        // A full-width image whose URL is resolved with isVideo = false.
        IntrinsicAspectRatioImage(
            imageUrl = PelvoLorUtils.resolveResourceUrl(
                LocalContext.current,
                resource,
                isVideo = false
            ),
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
