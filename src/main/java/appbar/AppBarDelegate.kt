/*
 * Holds the header state for a Compose app bar and redraws it into the given ComposeView whenever
 * any part of that state changes. Callers supply title, description, avatar and header icons
 * through setHeader and setHeaderIcons, and supply flags and callbacks through properties. Every
 * setter stores its value and then calls showAppBarComponent, which rebuilds CustomAppBar from all
 * current fields. Calls can come in any order, because each one redraws the bar from the full
 * state.
 */
package appbar

import android.content.Context
import androidx.compose.runtime.remember
import coil3.compose.rememberAsyncImagePainter
import androidx.compose.ui.platform.ComposeView
import app.appbar.ActionIcon
import app.appbar.CustomAppBar
import app.appbar.ImageUrl
import app.compose.ComposeDelegate
import app.core2.AppUtils
import app.ui.models.HeaderIcon
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

class AppBarDelegate(private val appBar: ComposeView) : ComposeDelegate() {
    private var showArrowImage = false
    private var title = ""
    private var description = ""
    private var avatarImageUrl: String? = null
    private var avatarAnalyticsName: String? = null
    private var avatarActionItem: DaldaVexAction? = null
    private var appBarIcons: List<ActionIcon> = listOf()

    var onAvatarActionItemClicked: ((DaldaVexAction?, String?) -> Unit)? = null
        set(value) {
            field = value
            showAppBarComponent()
        }

    var onBackClickListener: (() -> Unit)? = null
        set(value) {
            field = value
            showAppBarComponent()
        }

    var isBackEnabled: Boolean = false
        set(value) {
            field = value
            showAppBarComponent()
        }

    var backNavigationTitle: String? = null
        set(value) {
            field = value
            showAppBarComponent()
        }

    var isArrowUp: Boolean = false
        set(value) {
            field = value
            showAppBarComponent()
        }

    var onArrowClicked: (() -> Unit)? = null
        set(value) {
            field = value
            showAppBarComponent()
        }

    var onAppBarIconCreatedFromHeaderIconClicked: ((DaldaVexAction?, String?) -> Unit)? =
        null
        set(value) {
            field = value
            showAppBarComponent()
        }

    /**
     * Stays null until setShouldCollapse is first called, and is passed unchanged as
     * showBottomSection, so CustomAppBar receives null until then.
     */
    private var shouldCollapse: Boolean? = null

    fun setShouldCollapse(shouldCollapse: Boolean) {
        this.shouldCollapse = shouldCollapse
        showAppBarComponent()
    }

    private fun showAppBarComponent() {
        // Rebuilds the whole bar from the current fields on every call, so a change to one field
        // redraws all of them. The avatar painter is created only when an avatar URL is set.
        showComposeContent(appBar) {
            // The avatar click handler only exists when an action is attached to the avatar
            val onAvatarClick = avatarActionItem?.let { action ->
                remember<() -> Unit>(this@AppBarDelegate, action) {
                    { onAvatarActionItemClicked?.invoke(action, avatarAnalyticsName) }
                }
            }
            // The profile arrow gets onArrowClicked only when setHeader turned on showArrowImage.
            // The bottom section gets its click handler and text only while isBackEnabled is true;
            // otherwise each gets null.
            CustomAppBar(
                title = title,
                expanded = isArrowUp,
                description = description,
                avatarImage = avatarImageUrl?.let { rememberAsyncImagePainter(it) },
                onAvatarClick = onAvatarClick,
                onProfileClick = if (showArrowImage) onArrowClicked else null,
                actionItems = appBarIcons,
                bottomSectionClick = if (isBackEnabled) onBackClickListener else null,
                bottomSectionText = if (isBackEnabled) backNavigationTitle else null,
                showBottomSection = shouldCollapse
            )
        }
    }

    /**
     * Replaces the whole icon list. Each icon path goes through AppUtils.buildContentUrl, and a
     * missing icon or a null result leaves the image null. A header icon without an action item
     * gets no click handler.
     */
    fun setHeaderIcons(context: Context, headerIcons: List<HeaderIcon>) {
        appBarIcons = headerIcons.map { headerIcon ->
            val imageUrl = headerIcon.icon?.let { icon ->
                val iconUrl = AppUtils.buildContentUrl(context, icon)
                iconUrl?.let { ImageUrl(it) }
            }

            // The listener is read when the icon is clicked, not when the list is built, so it can
            // be set before or after this method.
            val onIconClick: (() -> Unit)? = headerIcon.actionItem?.let { actionItem ->
                {
                    onAppBarIconCreatedFromHeaderIconClicked?.invoke(
                        actionItem,
                        headerIcon.analyticsName
                    )
                }
            }

            ActionIcon(null, imageUrl, onIconClick)
        }

        showAppBarComponent()
    }

    fun setHeader(
        title: String?,
        description: String?,
        avatarImageUrl: String?,
        avatarActionItem: DaldaVexAction?,
        avatarAnalyticsName: String?,
        showArrowImage: Boolean
    ) {
        // A null title or description becomes an empty string. A null avatar URL stays null, so no
        // avatar painter is created.
        this.title = title ?: ""
        this.description = description ?: ""
        this.avatarImageUrl = avatarImageUrl
        this.avatarActionItem = avatarActionItem
        this.avatarAnalyticsName = avatarAnalyticsName
        this.showArrowImage = showArrowImage

        showAppBarComponent()
    }
}
