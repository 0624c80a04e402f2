/*
 * Renders a section of banner images. An empty list draws nothing, a single banner draws full
 * width, and two or more banners draw as a horizontal row of fixed-size items. A non-empty list is
 * first preceded by a spacer. Both layouts draw each banner through renderBanner. A tap goes
 * through onBannerClicked, which forwards the banner's action if it has one and then always asks
 * to dismiss the see-all bottom sheet.
 */
package servicemenu.components

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import imagecomponent.ImageComponent
import app.dynamic.DynamicService
import app.extensions.isAllDefault
import app.myplan.compose.ComposeUtils
import app.theme2.ColorPalette
import app.theme2.SpacingTokens
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction
import services.ServicesAction

/**
 * Banner section: a single full-width banner, or a horizontally scrolling row of banners.
 */
@Composable
fun DynamicServicesBanner(
    state: List<DynamicService.SectionElement.Banner>,
    onActionItem: (DaldaVexAction) -> Unit,
    onSubmitAction: (ServicesAction) -> Unit,
    context: Context,
    shape: RoundedCornerShape
) {
    // These fixed item sizes are used only in the multi-banner row; the single-banner branch
    // passes fillMaxWidth instead.
    val width = 232.dp
    val height = 165.dp
    // If the shape does not pass isAllDefault, the spacer is transparent; otherwise it is white.
    val defaultShape = shape.isAllDefault()

    // An empty list skips the spacer, and it matches neither branch below, so nothing is composed.
    if (state.isNotEmpty()) {
        Spacer(
            modifier = Modifier
                .height(SpacingTokens.mediumBigger)
                .fillMaxWidth()
                .background(if (defaultShape.not()) ColorPalette.transparent else ColorPalette.neutralWhite)
        )
    }

    when {
        // Exactly one banner is drawn directly rather than inside a LazyRow, so it takes its width
        // from the parent instead of the fixed item size.
        state.size == 1 ->
            renderBanner(
                context = context,
                banner = state.single(),
                onActionItem = onActionItem,
                onSubmitAction = onSubmitAction,
                modifier = Modifier.fillMaxWidth()
            )
        // Two or more banners share one white background clipped to the given shape, with
        // horizontal padding, bottom padding, and a small gap between items.
        state.size > 1 ->
            LazyRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(ColorPalette.neutralWhite, shape)
                    .padding(horizontal = SpacingTokens.mediumSmallestPlus)
                    .padding(bottom = SpacingTokens.mediumBigger),
                horizontalArrangement = Arrangement.spacedBy(SpacingTokens.small)
            ) {
                // Each item is given the fixed 232 by 165 dp size declared above.
                buildBannerRow(state, width, height, context, onActionItem, onSubmitAction)
            }
    }
}

@Composable
private fun renderBanner(
    context: Context,
    banner: DynamicService.SectionElement.Banner,
    onActionItem: (DaldaVexAction) -> Unit,
    onSubmitAction: (ServicesAction) -> Unit,
    modifier: Modifier
) {
    // Clipping comes before clickable, so the tap indication is drawn inside the rounded corners.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(SpacingTokens.small))
            .clickable { onBannerClicked(banner, onSubmitAction, onActionItem) },
        contentAlignment = Alignment.Center
    ) {
        ImageComponent(
            imageUrl = ComposeUtils.getImageUrl(context, banner.image),
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
    }
}

private fun onBannerClicked(
    banner: DynamicService.SectionElement.Banner,
    onSubmitAction: (ServicesAction) -> Unit,
    onActionItem: (DaldaVexAction) -> Unit
) {
    // A banner with a null actionItem skips the action callback entirely.
    banner.actionItem?.let(onActionItem)
    // The dismiss is sent on every tap, after any action, even when the banner has no action.
    onSubmitAction.invoke(ServicesAction.DismissSeeAllBottomSheet)
}

private fun LazyListScope.buildBannerRow(
    list: List<DynamicService.SectionElement.Banner>,
    itemWidth: Dp,
    itemHeight: Dp,
    context: Context,
    onActionItem: (DaldaVexAction) -> Unit,
    onSubmitAction: (ServicesAction) -> Unit
) {
    // Items are keyed by banner id, so ids must be unique within the list for LazyRow to accept
    // them.
    items(list, key = { it.id }) { banner ->
        renderBanner(
            context = context,
            banner = banner,
            onActionItem = onActionItem,
            onSubmitAction = onSubmitAction,
            modifier = Modifier
                .width(itemWidth)
                .height(itemHeight)
        )
    }
}
