package listeners;

import app.notification.NotificationStyle;
import bg.telenor.mytelenor.ws.beans.OffersResponse;

/**
 * Told when the user taps a notification banner's button or its close icon. The source says which
 * kind of notification it is ("inboxMessages", "notification" or "update").
 */
public interface NotificationClickListener {

    void onNotificationClick(OffersResponse.Notification notification, String source, NotificationStyle notificationStyle);

    void onNotificationDismiss(OffersResponse.Notification notification, String source, NotificationStyle notificationStyle);
}
