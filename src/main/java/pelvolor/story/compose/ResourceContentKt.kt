/*
 * Shows one resource as either a video or an image, resolving its URL through PelvoLorUtils with a
 * flag that is true only in the video branch.
 */
package pelvolor.story.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import app.bridge.VideoCard
import imagecomponent.ImageComponent
import zalmelio.PelvoLorUtils

@Composable
public fun ResourceContent(
    resource: String,
    resourceType: String,
    autoPlay: Boolean,
    muted: Boolean,
    onNewPosition: (Float) -> Unit,
    onVideoEnded: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Only the exact string "video" selects VideoCard; any other resourceType falls through to a
    // cropped image, where autoPlay, muted and both callbacks go unused.
    if (resourceType == "video") {
        // video; muting is expressed as a volume of 0
        VideoCard(
            PelvoLorUtils.resolveResourceUrl(LocalContext.current, resource, true),
            null,
            modifier,
            autoPlay,
            if (muted) 0.0f else 1.0f,
            0,
            onNewPosition,
            onVideoEnded
        )
    } else {
        // image
        ImageComponent(
            imageUrl = PelvoLorUtils.resolveResourceUrl(LocalContext.current, resource, false),
            modifier = modifier,
            contentDescription = null,
            contentScale = ContentScale.Crop,
        )
    }
}
