package storycarousel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.theme2.ColorPalette
import app.theme2.SpacingTokens
import app.ui.modifiers.clickableNoRippleEffect
import bg.telenor.mytelenor.R
import story.carousel.StoryCarouselState
import storyvideo.StoryIndicator

/**
 * The carousel state for a story of pageCount pages, starting at initialPage.
 */
@Composable
fun rememberStoryCarouselState(initialPage: Int, pageCount: Int): StoryCarouselState =
    story.carousel.rememberStoryCarouselState(initialPage = initialPage, numberPages = pageCount)

/**
 * Draws the current page's content under the progress indicator and the controls. When the
 * indicator of a page runs out (pageDurations holds each page's duration), handleActionItem moves the
 * story on, unless alwaysPaused. The controls show while isVisible: the sound switch (muted while
 * isStoryPlaying) that calls onStoryPlayingChanged and, when autoCloseOnXTap, the close icon that
 * calls onComplete.
 */
@Composable
fun <Page> storyCarouselContent(
    pages: List<Page>,
    storyCarouselState: StoryCarouselState,
    alwaysPaused: Boolean,
    onComplete: () -> Unit,
    autoCloseOnXTap: Boolean,
    isStoryPlaying: Boolean,
    onStoryPlayingChanged: () -> Unit,
    isMediaVideo: Boolean,
    handleActionItem: () -> Unit,
    modifier: Modifier = Modifier,
    pageDurations: List<Int?> = emptyList(),
    isVisible: Boolean = true,
    getCurrentProgress: () -> Float = { 0f },
    content: @Composable () -> Unit,
) {
    val currentIsPaused by rememberUpdatedState(alwaysPaused)
    val currentHandleActionItem by rememberUpdatedState(handleActionItem)
    Box(modifier = modifier) {
        Box(modifier = Modifier.fillMaxSize()) { content() }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = SpacingTokens.mediumBiggest)
                .padding(horizontal = SpacingTokens.small),
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.extraSmall)
        ) {
            StoryIndicator(
                count = pages.size,
                currentIndex = storyCarouselState.currentPage,
                modifier = Modifier.fillMaxWidth(),
                durationMillis = pageDurations.getOrNull(storyCarouselState.currentPage) ?: Int.MAX_VALUE,
                isVideo = isMediaVideo,
                videoCurrentProgress = getCurrentProgress,
                onAnimationEnd = { if (!currentIsPaused) currentHandleActionItem() },
            )
            if (isVisible) {
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                    Icon(
                        painter = painterResource(if (isStoryPlaying) R.drawable.ic_audio_off else R.drawable.ic_audio_on),
                        contentDescription = null,
                        modifier = Modifier
                            .size(SpacingTokens.medium)
                            .clickableNoRippleEffect(onClick = onStoryPlayingChanged),
                        tint = ColorPalette.iconTint,
                    )
                    if (autoCloseOnXTap) {
                        Icon(
                            painter = painterResource(R.drawable.ic_close),
                            contentDescription = null,
                            modifier = Modifier
                                .size(SpacingTokens.large)
                                .clickableNoRippleEffect(onClick = onComplete),
                            tint = ColorPalette.iconTint,
                        )
                    } else {
                        Spacer(modifier = Modifier.size(SpacingTokens.large))
                    }
                }
            }
        }
    }
}
