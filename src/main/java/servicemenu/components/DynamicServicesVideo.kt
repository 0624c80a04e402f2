/*
 * Shows a list of video sections in one of three ways: nothing for an empty list, one full-width
 * card for a single entry, or a horizontally scrolling row of fixed-size cards for several
 * entries. A separator strip comes before any non-empty list, and its colour depends on whether
 * the shape counts as card-style. Tapping any card first passes that video's action item to
 * onActionItem, if it has one. It then always sends DismissSeeAllBottomSheet through
 * onSubmitAction, so the two callbacks fire in that order.
 */
package servicemenu.components

import services.ServicesAction
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction
import app.dynamic.DynamicService.SectionElement.Video
import app.extensions.hasRoundedCorners
import app.theme2.ColorPalette
import theme.Dimens
import app.core2.AppUtils
import video.VideoCard

@Composable
fun DynamicServicesVideo(
    state: List<Video>,
    onActionItem: (DaldaVexAction) -> Unit,
    onSubmitAction: (ServicesAction) -> Unit,
    shape: RoundedCornerShape,
    addRoundedCorners: Boolean
) {
    // These fixed card sizes are used only by the multi-video row, giving cards of 232 by 165 dp,
    // while a single video stretches to the full width.
    val videoHeight = 165.dp
    val videoWidth = 232.dp
    // Computed once, this choice sets the separator colour and the single-video container styling,
    // but the multi-video row ignores it.
    val isCardStyle = hasRoundedCorners(shape)

    // With an empty list the separator is skipped, and because the when below has no else branch,
    // nothing is drawn at all.
    if (state.isNotEmpty()) {
        // The separator is neutral white for plain shapes and cardBackground for card-style
        // shapes, so it blends with the container below it.
        Spacer(
            modifier = Modifier
                .height(Dimens.separatorHeight)
                .fillMaxWidth()
                .background(if (!isCardStyle) ColorPalette.neutralWhite else ColorPalette.cardBackground)
        )
    }
    when {
        state.size == 1 -> {
            val backgroundColor = state[0].backgroundColor
            var containerModifier: Modifier = Modifier.fillMaxWidth()
            // Card-style shapes get a tinted background and inner padding
            if (isCardStyle) {
                // Both null and blank colour strings fall back to cardBackground, so only a
                // non-blank string reaches AppUtils.parseRgbColor.
                val containerColor = if (!backgroundColor.isNullOrBlank()) {
                    Color(AppUtils.parseRgbColor(backgroundColor))
                } else {
                    ColorPalette.cardBackground
                }
                // The background is applied before the padding, so the tint fills the whole shape
                // and the padding insets the video inside it.
                containerModifier = containerModifier
                    .background(containerColor, shape)
                    .padding(horizontal = Dimens.horizontalPadding)
                    .padding(bottom = Dimens.bottomPadding)
            }
            Box(modifier = containerModifier) {
                // Rounding comes from the clip with an itemSpacing radius while cornerRadius is
                // passed as 0, and isAutoPlay is left at VideoCard's default here, unlike in the
                // row.
                VideoCard(
                    videoId = AppUtils.buildVideoUrl(state[0].video),
                    onVideo = {
                        state[0].actionItem?.let { onActionItem(it) }
                        onSubmitAction(ServicesAction.DismissSeeAllBottomSheet)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(Dimens.itemSpacing)),
                    addRoundedCorners = addRoundedCorners,
                    cornerRadius = 0.dp,
                    isFullWidth = true,
                    showPlayButton = true
                )
            }
        }

        state.size > 1 -> {
            // The row always paints cardBackground within the given shape, whatever isCardStyle
            // says.
            LazyRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(ColorPalette.cardBackground, shape)
                    .padding(horizontal = Dimens.horizontalPadding)
                    .padding(bottom = Dimens.bottomPadding),
                horizontalArrangement = Arrangement.spacedBy(Dimens.itemSpacing)
            ) {
                // Items are keyed by video.id, and Compose requires these keys to be unique, so
                // two videos sharing an id in one list would break the row.
                items(
                    items = state,
                    key = { video -> video.id }
                ) { video ->
                    VideoCard(
                        videoId = AppUtils.buildVideoUrl(video.video),
                        onVideo = {
                            video.actionItem?.let { onActionItem(it) }
                            onSubmitAction(ServicesAction.DismissSeeAllBottomSheet)
                        },
                        modifier = Modifier
                            .width(videoWidth)
                            .height(videoHeight)
                            .clip(RoundedCornerShape(Dimens.itemSpacing)),
                        addRoundedCorners = addRoundedCorners,
                        cornerRadius = 0.dp,
                        isFullWidth = false,
                        isAutoPlay = false,
                        showPlayButton = true
                    )
                }
            }
        }
    }
}
