package video

import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp

/**
 * A muted video card of the services menu: the video at videoId plays in the card (while
 * isAutoPlay) on the app's player (app.bridge.VideoCard); a tap on it runs onVideo. The corners are
 * rounded by cornerRadius when addRoundedCorners; the card takes the width its modifier gives
 * (isFullWidth) and draws no play button of its own.
 */
@Composable
fun VideoCard(
    videoId: String,
    onVideo: () -> Unit,
    modifier: Modifier,
    addRoundedCorners: Boolean,
    cornerRadius: Dp,
    isFullWidth: Boolean,
    isAutoPlay: Boolean = true,
    showPlayButton: Boolean,
) {
    val shaped = if (addRoundedCorners) modifier.clip(RoundedCornerShape(cornerRadius)) else modifier
    app.bridge.VideoCard(videoId, null, shaped.clickable(onClick = onVideo), isAutoPlay, 0f, 0, {}, {})
}
