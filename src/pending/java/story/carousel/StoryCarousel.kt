/*
 * Draws a full-screen story viewer. The caller's content for the current page fills a Box, and a
 * column on top holds a progress indicator and a row of audio and close icons. The indicator reads
 * the page index from StoryCarouselState both for the highlighted phase and for that page's
 * duration. It reports a finished phase through onAutomaticAnimationFinished, so the caller can
 * advance. VideoControl only raises click callbacks, and all flags come from the caller.
 */
package story.carousel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.theme2.ColorPalette
import app.theme2.SpacingTokens
import app.ui.modifiers.clickableNoRippleEffect
import components.R
import storyvideo.StoryIndicator

@Composable
fun <Page> StoryCarousel(
    pages: List<Page>,
    carouselState: StoryCarouselState,
    showVideoControl: Boolean,
    onDismiss: () -> Unit,
    showAudioControl: Boolean,
    audioEnabled: Boolean,
    onAudioControlClicked: (Boolean) -> Unit,
    isPaused: Boolean,
    onAutomaticAnimationFinished: () -> Unit,
    modifier: Modifier = Modifier,
    pageDurations: List<Int>? = null,
    isStoryIndicatorVisible: Boolean = false,
    onNewVideoPosition: () -> Float,
    content: @Composable (currentPage: Int) -> Unit
) {
    Box(modifier = modifier.fillMaxSize()) {
        // Content is composed first, so the indicator and controls composed after it are drawn
        // above it in the Box.
        content(carouselState.currentPage())
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = SpacingTokens.mediumBiggest)
                .padding(horizontal = SpacingTokens.small),
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.extraSmall)
        ) {
            // There is one phase per page. The duration is taken from pageDurations at the current
            // page. When the list is null or too short, for example two entries while on page 3,
            // it falls back to Int.MAX_VALUE.
            StoryIndicator(
                numberOfPhases = pages.size,
                currentPhaseIndex = carouselState.currentPage(),
                modifier = Modifier.fillMaxWidth(),
                duration = pageDurations?.getOrNull(carouselState.currentPage())
                    ?: Int.MAX_VALUE,
                isPaused = isPaused,
                getCurrentVideoPosition = onNewVideoPosition,
                // suspend conversion of the callback
                onPhaseFinished = onAutomaticAnimationFinished,
                isVisible = isStoryIndicatorVisible
            )
            // The control row sits under the indicator, separated by the column's extraSmall
            // spacing.
            VideoControl(
                showVideoControl = showVideoControl,
                onDismiss = onDismiss,
                showAudioControl = showAudioControl,
                audioEnabled = audioEnabled,
                onAudioControlClicked = onAudioControlClicked,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

@Composable
private fun VideoControl(
    showVideoControl: Boolean,
    onDismiss: () -> Unit,
    showAudioControl: Boolean,
    audioEnabled: Boolean,
    onAudioControlClicked: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {

    // SpaceBetween pushes the audio icon to the left edge and the close icon to the right. The
    // minimum height of large keeps the row from collapsing when an icon is absent.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = SpacingTokens.large),
        horizontalArrangement = Arrangement.Absolute.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (showAudioControl) {
            // A click reports the current audioEnabled value, not a toggled one, so the caller
            // decides the new state.
            Icon(
                painter = painterResource(
                    if (audioEnabled) R.drawable.ic_audio_on else R.drawable.ic_audio_off
                ),
                contentDescription = null,
                modifier = Modifier
                    .size(SpacingTokens.medium)
                    .clickableNoRippleEffect(onClick = { onAudioControlClicked(audioEnabled) }),
                tint = ColorPalette.iconTint,
            )
        } else {
            // Without the audio icon, a weighted spacer takes up the free width, so the close icon
            // still ends up at the right.
            Spacer(modifier = Modifier.weight(1f, fill = true))
        }
        // The close icon uses the large size token and calls onDismiss with no argument.
        if (showVideoControl) {
            Icon(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = null,
                modifier = Modifier
                    .size(SpacingTokens.large)
                    .clickableNoRippleEffect(onClick = onDismiss),
                tint = ColorPalette.iconTint,
            )
        }
    }
}
