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
import app.shortcuts.DaldaVexItem
import app.theme2.SpacingTokens
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction
import servicemenu.components.storyCardContent

/**
 * Renders a travel assistance card followed by a spacer.
 */
internal class TravelAssistantItemContent(
    private val items: List<DaldaVexItem>,
    private val context: Context,
    private val cardWidth: Float,
    private val cardHeight: Float,
    private val onTravelAction: (DaldaVexAction) -> Unit,
    private val isHighlighted: Boolean
) {

    @Composable
    fun LazyItemScope.renderTravelItem(index: Int) {
        // Index must be valid for items, or this throws.
        val item = items[index]
        // The video and icon URLs are passed as null when absent, and no URL is built for them.
        // The image URL is always resolved. isHighlighted is shared by every card this instance
        // renders, whatever the index.
        storyCardContent(
            title = item.title,
            subtitle = item.subtitle,
            videoUrl = item.videoUrl?.let { AppUtils.buildVideoUrl(it) },
            iconUrl = item.icon?.let { ComposeUtils.getImageUrl(context, it) },
            slideText = item.buttonText,
            imageUrl = ComposeUtils.getImageUrl(context, item.image),
            isEnabled = item.isEnabled,
            action = item.action,
            onAction = onTravelAction,
            isActive = isHighlighted,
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
