/*
 * Maps an offers notification to an integer type code and attaches click listeners to action and
 * close views. The listeners forward the notification, a string action type and the style to a
 * NotificationClickListener. The code from resolveType is what the system pager adapter passes as
 * the position to the bind functions: 1 yields "inboxMessages", 2 yields "notification", and 3 or
 * 4 yields "update".
 */
package app.notification

import android.view.View
import listeners.NotificationClickListener
import bg.telenor.mytelenor.ws.beans.OffersResponse

/**
 * Example: type "update" with a non-null btnLabel gives 4 and without one gives 3; a null or
 * unrecognised type falls back to 2.
 */
fun resolveType(notification: OffersResponse.Notification): Int {
    val source = notification.type
    return if (source != null) {
        when {
            source == "update" && notification.btnLabel != null -> 4
            source == "update" && notification.btnLabel == null -> 3
            source == "inboxMessages" -> 1
            else -> 2
        }
    } else {
        2
    }
}

fun bindActionButton(notification: OffersResponse.Notification, position: Int, style: NotificationStyle, view: View, listener: NotificationClickListener?) {
    // Here position is a type code, not a pager position; 3, 4 and any other value outside 1 and 2
    // all map to "update".
    val actionType = when (position) {
        1 -> "inboxMessages"
        2 -> "notification"
        else -> "update"
    }

    view.setOnClickListener { onActionClick(listener, notification, actionType, style, it) }
}

private fun onActionClick(
        listener: NotificationClickListener?,
        notification: OffersResponse.Notification,
        type: String,
        style: NotificationStyle,
        view: View
) {
    // A null listener makes the click do nothing, and the clicked view is not passed on.
    listener?.onNotificationClick(notification, type, style)
}

fun bindCloseButton(notification: OffersResponse.Notification, position: Int, style: NotificationStyle, view: View, listener: NotificationClickListener?) {
    val actionType = when (position) {
        1 -> "inboxMessages"
        2 -> "notification"
        else -> "update"
    }

    view.setOnClickListener { onCloseClick(listener, notification, actionType, style, it) }
}

private fun onCloseClick(
        listener: NotificationClickListener?,
        notification: OffersResponse.Notification,
        type: String,
        style: NotificationStyle,
        view: View
) {
    listener?.onNotificationDismiss(notification, type, style)
}
