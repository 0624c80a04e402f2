/*
 * Renders the notifications inbox in Compose from the view model's state, choosing what to draw by
 * the ResponseWrapper case held in notificationsData. The view model is built lazily over a
 * repository tied to the host activity, and onStart reloads it through onPrepareData each time the
 * fragment starts. Clicks go into the view model as actions and come back on its events stream,
 * where openNotification logs them and opens the details screen on MainActivity. headerIcons is
 * written during composition of a successful state and read back by getMenuItems.
 */
package notifications

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import app.analytics.AnalyticsTracker
import app.core.ResponseWrapper
import app.ui.models.HeaderIcon

import basecompose.BaseComposableFragment
import basecompose.BaseViewModel

import bg.telenor.mytelenor.activities.MainActivity
import bg.telenor.mytelenor.fragments.MessageDetailsFragment

import kotlinx.coroutines.flow.collectLatest

import app.di3.NotificationsRepository
import notifications2.NotificationClickEvent
import notifications2.NotificationsAction
import notifications2.NotificationsViewModel

class NotificationsFragment : BaseComposableFragment() {

    /**
     * Lazy, so requireActivity() runs only on first access after attachment, and one instance then
     * serves every later call, including getViewModel.
     */
    private val notificationsViewModel by lazy {
        val repository = NotificationsRepository(requireActivity())

        NotificationsViewModel(repository)
    }
    /**
     * Starts empty, so getMenuItems returns no icons until a Success state has been composed.
     */
    private var headerIcons: List<HeaderIcon> = emptyList()

    /**
     * Runs on every onStart, so returning to this screen reloads data and then refreshes the
     * cached messages, in that order.
     */
    override fun onPrepareData() {
        notificationsViewModel.loadData()
        notificationsViewModel.updateCachedMessages()
    }

    @Composable
    override fun renderContent() {
        // Lifecycle-aware collection; every new state value recomposes this function.
        val state = notificationsViewModel.state.collectAsStateWithLifecycle().value
        // Fallback header title for error states whose message is null or empty.
        val noEmailAndPhoneMessage = stringResource(2132020933)

        // Opens the details screen for every click event emitted by the view model.
        LaunchedEffect(Unit) {
            // Keyed on Unit, so recomposition does not restart the collector; collectLatest
            // cancels an unfinished handler when a newer event arrives.
            notificationsViewModel.events.collectLatest { event ->
                openNotification(event)
            }
        }

        // Any other state, such as loading, falls to the empty else branch and draws nothing.
        when (val notificationResponse = state.notificationsData) {
            is ResponseWrapper.Success<*> -> {
                // A null response becomes an empty list, so the screen shows no messages instead
                // of failing.
                val notifications = (notificationResponse.response as List<NotificationModel>?).orEmpty()
                // Set before the header update below, so getMenuItems already returns the icons
                // from this state.
                headerIcons = state.headerIcons.orEmpty()
                (activity as MainActivity?)?.let { mainActivity ->
                    if (mainActivity.getCurrentFragment() is NotificationsFragment) {
                        // Only refreshed while this fragment is the activity's current one, so a
                        // screen on top keeps its own header.
                        updateActivityHeader()
                    }
                }

                notificationsScreen(
                    refreshing = state.isRefreshing,
                    onRefresh = { notificationsViewModel.handleAction(NotificationsAction.OnRefresh) },
                    messages = notifications,
                    text = state.searchQuery,
                    onValueChange = { query -> notificationsViewModel.handleAction(NotificationsAction.OnQueryChange(query)) },
                    // Closing the search input clears the query.
                    onTrailingIconClick = { notificationsViewModel.handleAction(NotificationsAction.OnQueryChange("")) },
                    onNotificationClick = { notification -> notificationsViewModel.handleAction(NotificationsAction.OnNotificationClick(notification)) }
                )
            }
            is ResponseWrapper.BackendError -> {
                // A null statusResponse draws nothing. Example: message "" or null gives the
                // fallback title, while "Try later" is shown as headerTitle unchanged.
                notificationResponse.statusResponse?.let { statusResponse ->
                    val errorMessage = statusResponse.message.orEmpty().ifEmpty { noEmailAndPhoneMessage }
                    // Error screens list the view model's messages rather than the response, and
                    // refresh and search keep working.
                    notificationsScreen(
                        refreshing = state.isRefreshing,
                        onRefresh = { notificationsViewModel.handleAction(NotificationsAction.OnRefresh) },
                        messages = notificationsViewModel.messages,
                        text = state.searchQuery,
                        onValueChange = { query -> notificationsViewModel.handleAction(NotificationsAction.OnQueryChange(query)) },
                        onTrailingIconClick = { notificationsViewModel.handleAction(NotificationsAction.OnQueryChange("")) },
                        onNotificationClick = { notification -> notificationsViewModel.handleAction(NotificationsAction.OnNotificationClick(notification)) },
                        headerTitle = errorMessage
                    )
                }
            }
            is ResponseWrapper.Fail -> {
                // Same handling for request failures; a null webRequestFailure draws nothing.
                notificationResponse.webRequestFailure?.let { failure ->
                    val errorMessage = failure.message.orEmpty().ifEmpty { noEmailAndPhoneMessage }
                    notificationsScreen(
                        refreshing = state.isRefreshing,
                        onRefresh = { notificationsViewModel.handleAction(NotificationsAction.OnRefresh) },
                        messages = notificationsViewModel.messages,
                        text = state.searchQuery,
                        onValueChange = { query -> notificationsViewModel.handleAction(NotificationsAction.OnQueryChange(query)) },
                        onTrailingIconClick = { notificationsViewModel.handleAction(NotificationsAction.OnQueryChange("")) },
                        onNotificationClick = { notification -> notificationsViewModel.handleAction(NotificationsAction.OnNotificationClick(notification)) },
                        headerTitle = errorMessage
                    )
                }
            }
            else -> {}
        }
    }

    override fun getViewModel(): BaseViewModel = notificationsViewModel

    /**
     * toList returns a copy, so callers keep the icons as they were at call time even if
     * headerIcons is reassigned.
     */
    override fun getMenuItems(): List<HeaderIcon> = headerIcons.toList()

    /**
     * The event supplies the analytics name, the stored message and the service-failure flag,
     * which pass straight into the details fragment.
     */
    private fun openNotification(event: NotificationClickEvent) {
        AnalyticsTracker.logClickEventWithParam("inbox_message", "name", event.analyticsName)
        val fragment = MessageDetailsFragment.newInstance(event.dbMessage, event.didServiceFail)
        (requireActivity() as MainActivity).openFragment(fragment)
    }

    override fun getTitle(): String =
        if (activity == null) "" else getString(2132018770)

    override fun getScreenName(): String? =
        context?.getString(2132018771)

    override fun isRootScreen(): Boolean =
        true

    override fun showsSearch(): Boolean =
        true

    override fun onStart() {
        // The base class runs its start handling before data is reloaded.
        super.onStart()
        onPrepareData()
    }
}
