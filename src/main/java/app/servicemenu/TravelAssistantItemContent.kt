package app.servicemenu

import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.core2.AppUtils
import app.myplan.compose.ComposeUtils
import androidx.compose.ui.unit.Dp
import app.shortcuts.Story
import app.theme2.SpacingTokens
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction
import servicemenu.components.StoryCard

/**
 * Renders a travel assistance card followed by a spacer.
 */
internal class TravelAssistantItemContent(
    private val items: List<Story>,
    private val context: Context,
    private val cardWidth: Dp,
    private val cardHeight: Dp,
    private val onActionItem: (DaldaVexAction?) -> Unit,
    private val autoPlay: Boolean
) {

    @Composable
    fun LazyItemScope.renderTravelItem(index: Int) {
        // Index must be valid for items, or this throws.
        val item = items[index]
        // The video and cover image URLs are passed as null when absent, and no URL is built for
        // them. The icon URL is always resolved. autoPlay is shared by every card this instance
        // renders, whatever the index.
        StoryCard(
            title = item.title,
            description = item.subtitle,
            video = item.video?.let { AppUtils.buildVideoUrl(it) },
            iconImage = ComposeUtils.getImageUrl(context, item.icon),
            textColorHex = item.textColor,
            coverImage = item.image?.let { ComposeUtils.getImageUrl(context, it) },
            badgeVisible = item.hasArrow,
            actionItem = item.actionItem,
            onStoryClicked = onActionItem,
            autoPlay = autoPlay,
            modifier = Modifier.Companion
                .width(cardWidth)
                .height(cardHeight)
        )

        // Follows every card, the last one included, so the list ends with this gap.
        Spacer(
            modifier = Modifier.height(
                SpacingTokens.mediumSmallest
            )
        )
    }
}
