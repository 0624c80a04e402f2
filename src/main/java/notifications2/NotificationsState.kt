/*
 * Screen state the view model replaces by copy; notificationsData stays null until a load or
 * search sets it.
 */
package notifications2

import app.core.ResponseWrapper
import app.ui.models.HeaderIcon
import notifications.NotificationModel

data class NotificationsState(
    val notificationsData: ResponseWrapper<List<NotificationModel>>? = null,
    val headerIcons: List<HeaderIcon>? = null,
    val isRefreshing: Boolean = false,
    val searchQuery: String = "",
    val didServiceFail: Boolean = false,
)
