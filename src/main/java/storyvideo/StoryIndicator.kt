/*
 * Lays out a segmented story progress bar with one segment per item, each weighted equally so the
 * row splits evenly after spacing. Each segment's state comes from its index relative to
 * currentIndex. isVideo chooses between video progress supplied from outside and a self-timed
 * animated dot.
 */
package storyvideo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.theme2.SpacingTokens

/**
 * Horizontal row of animated story indicators.
 *
 * - Uses weight(1f) to ensure equal, stable widths.
 * - Shows video progress indicators when isVideo is set.
 */
@Composable
fun StoryIndicator(
    count: Int,
    currentIndex: Int,
    modifier: Modifier = Modifier,
    spacing: Dp = SpacingTokens.small,
    durationMillis: Int,
    isVideo: Boolean,
    videoCurrentProgress: () -> Float,
    onAnimationEnd: suspend () -> Unit = {},
    wasSelected: Boolean = false,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        repeat(count) { i ->
            val isActive = i == currentIndex
            // With count 4 and currentIndex 2, segments 0 and 1 are completed, 2 is active and 3
            // is upcoming; a currentIndex of count or more marks every segment completed.
            val isCompleted = i < currentIndex

            if (isVideo) {
                // Completed segments pin progress at 1f, the active one reads videoCurrentProgress
                // lazily, and upcoming ones hide their fill through showProgress.
                StoryVideoIndicatorDot(
                    isActive = isActive,
                    currentProgress = { if (isCompleted) 1f else videoCurrentProgress() },
                    showProgress = isActive || isCompleted,
                    modifier = Modifier.weight(1f),
                )
            } else {
                StoryIndicatorDot(
                    isActive = isActive,
                    durationMillis = durationMillis,
                    isCompleted = isCompleted,
                    modifier = Modifier.weight(1f),
                    onAnimationEnd = onAnimationEnd,
                    wasSelected = wasSelected,
                )
            }
        }
    }
}
