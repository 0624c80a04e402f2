package app.bridge

import android.media.MediaPlayer
import android.net.Uri
import android.widget.VideoView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import kotlinx.coroutines.delay

private const val PROGRESS_INTERVAL_MILLIS = 100L

/**
 * Plays the video at url from startPositionMillis, at volume (0 is muted), while autoPlay; the
 * thumbnail is not drawn, as the video's first frame shows. While it plays, onNewPosition gets the
 * played part (0..1); onVideoEnded is called when it ends.
 */
@Composable
fun VideoCard(
    url: String,
    thumbnailUrl: String?,
    modifier: Modifier,
    autoPlay: Boolean,
    volume: Float,
    startPositionMillis: Int,
    onNewPosition: (Float) -> Unit,
    onVideoEnded: () -> Unit,
) {
    val context = LocalContext.current
    val videoView = remember(url) { VideoView(context) }
    val currentOnNewPosition by rememberUpdatedState(onNewPosition)
    val currentOnVideoEnded by rememberUpdatedState(onVideoEnded)
    val currentVolume by rememberUpdatedState(volume)
    val currentAutoPlay by rememberUpdatedState(autoPlay)
    val preparedPlayer = remember(videoView) { arrayOfNulls<MediaPlayer>(1) }
    DisposableEffect(videoView) {
        videoView.setOnPreparedListener { player ->
            preparedPlayer[0] = player
            player.setVolume(currentVolume, currentVolume)
            videoView.seekTo(startPositionMillis)
            if (currentAutoPlay) videoView.start()
        }
        videoView.setOnCompletionListener { currentOnVideoEnded() }
        videoView.setVideoURI(Uri.parse(url))
        onDispose { videoView.stopPlayback() }
    }
    LaunchedEffect(videoView, volume) {
        preparedPlayer[0]?.setVolume(volume, volume)
    }
    LaunchedEffect(videoView, autoPlay) {
        if (autoPlay && !videoView.isPlaying) videoView.start() else if (!autoPlay) videoView.pause()
        while (true) {
            val duration = videoView.duration
            if (videoView.isPlaying && duration > 0) {
                currentOnNewPosition(videoView.currentPosition.toFloat() / duration)
            }
            delay(PROGRESS_INTERVAL_MILLIS)
        }
    }
    AndroidView(factory = { videoView }, modifier = modifier)
}

/**
 * A card of the video at thumbnailUrl in the given width-to-height ratio; it plays, muted, while
 * the video is playable and the card is the one in view (isCompact). useThumbnailAspectRatio and
 * videoId have no effect on this player.
 */
@Composable
fun VideoCard(
    videoId: String?,
    modifier: Modifier,
    thumbnailUrl: String,
    isCompact: Boolean,
    isVideoPlayable: Boolean,
    cardAspectRatio: Float,
    useThumbnailAspectRatio: Boolean,
) {
    VideoCard(
        thumbnailUrl,
        null,
        modifier.aspectRatio(cardAspectRatio),
        isVideoPlayable && isCompact,
        0f,
        0,
        {},
        {},
    )
}
