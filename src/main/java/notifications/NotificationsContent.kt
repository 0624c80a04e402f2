/*
 * Builds a Jetpack Compose notifications screen: a pull-to-refresh container that wraps a search
 * bar above a lazy list of notification rows. notificationsScreen is the public entry. It passes
 * its state and callbacks to contentBody, which lays out the search bar and a LazyColumn.
 * populateList fills that list with either an empty-state sticky header or one NotificationItem
 * per message. Nothing is stored here: the query text, refreshing flag and message list come from
 * the caller, and clicks, query edits, searches and refreshes go back through the lambdas passed
 * in.
 */
package notifications

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import searchbar.SearchBarContent
import searchbar.searchBarColors
import app.theme2.ColorPalette
import app.theme2.SpacingTokens
import app.ui.size.FontStyles
import app.ui.size.TextStyles
import bg.telenor.mytelenor.R

/**
 * Both padding modifiers add up, so the bottom edge gets marginTwo plus medium, while the other
 * three edges get only medium.
 */
@Composable
private fun contentBody(
    text: String,
    onValueChange: (String) -> Unit,
    onSearch: () -> Unit,
    messages: List<NotificationModel>,
    headerTitle: String?,
    onNotificationClick: (NotificationModel) -> Unit,
    headerSubtitle: String,
) {
    Column(
        modifier =
            Modifier
                .padding(bottom = dimensionResource(R.dimen.marginTwo))
                .padding(SpacingTokens.medium)
                .fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.medium),
    ) {
        // The hint shown in the empty search field is headerSubtitle, and onSearch is the screen's
        // onTrailingIconClick.
        SearchBarContent(
            query = text,
            hint = headerSubtitle,
            onQueryChange = onValueChange,
            onSearch = onSearch,
            colors = searchBarColors(),
        )
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.small),
        ) {
            // The LazyListScope receiver is passed explicitly as this, so populateList can add
            // items without being an extension function.
            populateList(messages, headerTitle, text, onNotificationClick, this)
        }
    }
}

/**
 * Not composable itself; it only registers lazy entries, and their content lambdas run later
 * during composition.
 */
@OptIn(ExperimentalFoundationApi::class)
private fun populateList(
    messages: List<NotificationModel>,
    headerTitle: String?,
    text: String,
    onNotificationClick: (NotificationModel) -> Unit,
    scope: LazyListScope,
) {
    with(scope) {
        // The header appears only for an empty list. For example, an empty list, the query "abc"
        // and a null headerTitle give the no_search_results text.
        if (messages.isEmpty()) {
            stickyHeader {
                // Without an explicit title, the message depends on whether a search query is active
                val title =
                    headerTitle
                        ?: if (text.isBlank()) {
                            stringResource(R.string.no_notifications)
                        } else {
                            stringResource(R.string.no_search_results)
                        }
                SectionHeader(title, query = text)
            }
        }
        // Rows are keyed by message.id so each row's state follows its message when the list
        // changes; duplicate ids make LazyColumn fail at runtime. For an empty list this call adds
        // nothing.
        items(messages, key = { message -> message.id }) { message ->
            NotificationItem(
                message = message,
                onClick = onNotificationClick,
            )
        }
    }
}

/**
 * Lays out one row: the marker dot, a text column and a chevron. A tap anywhere on the row passes
 * this message to onClick.
 */
@Composable
private fun NotificationItem(
    message: NotificationModel,
    onClick: (NotificationModel) -> Unit,
) {
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(ColorPalette.neutralWhite, RoundedCornerShape(SpacingTokens.small))
                .clickable {
                    onClick(message)
                },
        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.small),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Unread marker; takes the row's background colour once the message is read
        Box(
            modifier =
                Modifier
                    .padding(start = SpacingTokens.small)
                    .clip(CircleShape)
                    .size(SpacingTokens.small)
                    .background(if (message.isRead) ColorPalette.neutralWhite else ColorPalette.backgroundGrey),
        )
        // weight(1f) gives this column the width left over after the dot and chevron, so a long
        // title is ellipsized instead of pushing the chevron off the row.
        Column(
            modifier = Modifier.padding(vertical = SpacingTokens.medium).weight(1f),
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.tiny),
        ) {
            // Read and unread titles use different style objects, so the read state changes the
            // title as well as the marker.
            Text(
                text = message.title,
                color = ColorPalette.backgroundGrey,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = if (message.isRead) TextStyles.body else FontStyles.body,
            )
            // A blank label, whether empty or only whitespace, adds no Text, so spacedBy leaves no
            // extra gap for it.
            if (message.dateLabel.isNotBlank()) {
                Text(
                    text = message.dateLabel,
                    color = ColorPalette.backgroundGrey,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = TextStyles.body,
                )
            }
            // The preview has no maxLines, so it wraps to as many lines as it needs.
            Text(
                text = message.previewText,
                color = ColorPalette.neutralGrey900,
                style = TextStyles.caption,
            )
        }
        // The null contentDescription marks the chevron as decorative for accessibility services.
        Icon(
            painter = painterResource(R.drawable.ic_chevron_right),
            contentDescription = null,
            modifier = Modifier.padding(end = SpacingTokens.medium).size(SpacingTokens.large),
            tint = ColorPalette.backgroundGrey,
        )
    }
}

/**
 * The default headerSubtitle is resolved from resources during composition and is used as the
 * search hint. A null headerTitle lets populateList choose the empty-state text.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun notificationsScreen(
    refreshing: Boolean,
    onRefresh: () -> Unit,
    messages: List<NotificationModel>,
    text: String,
    onValueChange: (String) -> Unit,
    onTrailingIconClick: () -> Unit,
    onNotificationClick: (NotificationModel) -> Unit,
    headerTitle: String? = null,
    headerSubtitle: String = stringResource(R.string.lbl_search_notification),
) {
    // The state is remembered across recompositions and shared by the box and the indicator, so
    // the indicator follows the pull gesture.
    val state = rememberPullToRefreshState()
    // onRefresh only requests a refresh; the indicator stays visible until the caller sets
    // refreshing back to false.
    PullToRefreshBox(
        isRefreshing = refreshing,
        onRefresh = onRefresh,
        state = state,
        indicator = {
            PullToRefreshDefaults.Indicator(
                state = state,
                isRefreshing = refreshing,
                modifier = Modifier.align(Alignment.TopCenter),
                containerColor = ColorPalette.refreshIndicatorBackground,
                color = ColorPalette.backgroundGrey,
            )
        },
    ) {
        contentBody(
            text = text,
            onValueChange = onValueChange,
            onSearch = onTrailingIconClick,
            messages = messages,
            headerTitle = headerTitle,
            onNotificationClick = onNotificationClick,
            headerSubtitle = headerSubtitle,
        )
    }
}
