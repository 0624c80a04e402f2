/*
 * Shows a list of billboard elements as nothing when the list is empty, one full-width card when
 * it has one element, or a horizontally scrolling row of fixed-size cards when it has two or more.
 * Each card stacks a background image or video, an optional icon at the top start, and a title, a
 * subtitle and an optional arrow along the bottom, all tinted with the element's text color.
 * Tapping any card goes through notifyBillboardClick, which forwards the element's action if it
 * has one and then always submits the request to dismiss the see-all bottom sheet.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction
import imagecomponent.ImageComponent
import app.dynamic.DynamicService.SectionElement
import app.extensions.isAllDefault
import app.myplan.compose.ComposeUtils
import app.core2.AppUtils
import app.bridge.VideoCard
import services.ServicesAction
import app.theme2.ColorPalette
import app.theme2.SpacingTokens
import app.ui.size.FontStyles
import app.ui.size.TextStyles

/**
 * Every card's clickable calls this, and the two callbacks run in this order, so a listener gets
 * the billboard's action before the sheet dismissal.
 */
private fun notifyBillboardClick(
    item: SectionElement.Billboard,
    onActionItem: (DaldaVexAction) -> Unit,
    onSubmitAction: (ServicesAction) -> Unit,
) {
    // A billboard without an action still dismisses the sheet; only the action callback is
    // skipped.
    item.actionItem?.let { action ->
        onActionItem(action)
    }
    onSubmitAction(ServicesAction.DismissSeeAllBottomSheet)
}

@Composable
fun DynamicServicesBillboard(
    list: List<SectionElement.Billboard>,
    onActionItem: (DaldaVexAction) -> Unit,
    onSubmitAction: (ServicesAction) -> Unit,
    shape: RoundedCornerShape,
    autoPlay: Boolean
) {
    // These fixed sizes apply only to cards in the multi-item row; a single billboard fills the
    // width, and its height comes from its content.
    val imageHeight = 159.dp
    val imageWidth = 232.dp
    // This is true when shape.isAllDefault() returns false, and it picks the top spacer's color:
    // transparent when true, white otherwise.
    val isShadowOrBorderPresented = shape.isAllDefault().not()

    // The spacer appears for any non-empty list, so it sits above both the single card and the
    // row.
    if(list.isNotEmpty()) {
        Spacer(
            modifier = Modifier
                .height(SpacingTokens.mediumBiggest)
                .fillMaxWidth()
                .background(
                    if(isShadowOrBorderPresented) ColorPalette.transparent
                    else ColorPalette.neutralWhite
                )
        )
    }

    // A list size cannot be negative, so the else branch matches only an empty list, where the
    // spacer was also skipped and nothing is drawn.
    when (list.size) {
        1 -> {
            Billboard(
                billboard = list[0],
                autoPlay = autoPlay,
                onActionItem = onActionItem,
                onSubmitAction = onSubmitAction,
                modifier = Modifier.fillMaxWidth()
            )
        }
        in 2..Int.MAX_VALUE -> {
            // The white background takes the caller's shape, and the horizontal padding comes
            // after it, so the cards are inset inside the shaped background.
            val rowModifier = Modifier
                .fillMaxWidth()
                .background(
                    color = ColorPalette.neutralWhite,
                    shape = shape
                )
                .padding(horizontal = SpacingTokens.medium)
            // The bottom padding is chained after the background, so it adds white space inside
            // the shape below the cards.
            LazyRow(
                modifier = rowModifier.padding(bottom = SpacingTokens.mediumSmaller),
                horizontalArrangement = Arrangement.spacedBy(SpacingTokens.small),
            ) {
                // Keying by id ties each card's composable state, such as a playing video, to its
                // element when the list changes; ids must be unique, since the lazy list rejects
                // duplicate keys.
                items(
                    items = list,
                    key = { billboard -> billboard.id }
                ) { billboard ->
                    Billboard(
                        billboard = billboard,
                        autoPlay = autoPlay,
                        onActionItem = onActionItem,
                        onSubmitAction = onSubmitAction,
                        modifier = Modifier
                            .width(imageWidth)
                            .height(imageHeight),
                    )
                }
            }
        }
        else -> {
            // nothing to do
        }
    }
}

/**
 * Box draws its children in declaration order, so the background media is drawn first and the icon
 * and text are laid over it.
 */
@Composable
private fun Billboard(
    billboard: SectionElement.Billboard,
    autoPlay: Boolean,
    onActionItem: (DaldaVexAction) -> Unit,
    onSubmitAction: (ServicesAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The clip comes before clickable, so the touch area and its ripple follow the rounded
    // corners.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(SpacingTokens.mediumSmall))
            .clickable { notifyBillboardClick(billboard, onActionItem, onSubmitAction) },
        contentAlignment = Alignment.TopStart,
    ) {
        // An image takes precedence over a video as the billboard background
        if (!billboard.image.isNullOrBlank()) {
            ImageComponent(
                ComposeUtils.getImageUrl(LocalContext.current, billboard.image),
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        } else if (!billboard.video.isNullOrBlank()) {
            // autoPlay is passed straight through, so all video cards in the list share the same
            // setting.
            VideoCard(
                AppUtils.buildVideoUrl(billboard.video),
                null,
                Modifier.fillMaxSize(),
                autoPlay,
                0f,
                0,
                {},
                {},
            )
        }

        // Unlike image and video, icon is checked without a null test, so it is a non-null string,
        // and a blank value draws no icon.
        if (billboard.icon.isNotBlank()) {
            // Padding comes before size, so the icon keeps its full size and is offset from the
            // corner, and the circle clip applies to the sized icon only.
            ImageComponent(
                ComposeUtils.getImageUrl(LocalContext.current, billboard.icon),
                modifier = Modifier
                    .padding(start = SpacingTokens.mediumLarge, top = SpacingTokens.medium)
                    .size(SpacingTokens.extraLarge)
                    .align(Alignment.TopStart)
                    .clip(CircleShape),
                contentScale = ContentScale.Fit,
            )
        }

        // The text column is pinned to the bottom-start corner, so it overlays the lower part of
        // the background media.
        Column(
            modifier = Modifier.align(Alignment.BottomStart),
            horizontalAlignment = Alignment.Start,
        ) {
            // The title has no line limit, unlike the subtitle below it.
            Text(
                text = billboard.title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = SpacingTokens.mediumSmall),
                color = Color(AppUtils.parseRgbColor(billboard.textColor)),
                style = FontStyles.title,
            )
            // The subtitle is capped at two lines and ends with an ellipsis when longer.
            Text(
                text = billboard.subtitle,
                modifier = Modifier
                    .padding(top = SpacingTokens.extraSmall)
                    .padding(horizontal = SpacingTokens.mediumSmall)
                    .fillMaxWidth(),
                color = Color(AppUtils.parseRgbColor(billboard.textColor)),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = TextStyles.body,
            )
            // Only the arrow carries bottom padding, so without it the subtitle sits against the
            // card's bottom edge.
            if (billboard.hasArrow) {
                Icon(
                    painter = painterResource(2131231121),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(top = SpacingTokens.tiny)
                        .padding(horizontal = SpacingTokens.mediumSmall)
                        .padding(bottom = SpacingTokens.medium),
                    tint = Color(AppUtils.parseRgbColor(billboard.textColor)),
                )
            }
        }
    }
}
