/*
 * User inputs the view model handles: refresh, search text change and tapping an item.
 */
package notifications2

import notifications.NotificationModel

sealed interface NotificationsAction {
    data object OnRefresh : NotificationsAction
    data class OnQueryChange(val query: String) : NotificationsAction
    data class OnNotificationClick(val notification: NotificationModel) : NotificationsAction
}
