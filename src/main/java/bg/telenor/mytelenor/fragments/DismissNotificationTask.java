/*
 * Sends one dismissal request for a home-screen notification and keeps the fragment, notification
 * and style, so DismissNotificationCallback can remove the right entry after success.
 */
package bg.telenor.mytelenor.fragments;

import tasks.Task;
import bg.telenor.mytelenor.ws.beans.OffersResponse;

class DismissNotificationTask extends Task {
    final HomeNotificationsFragment fragment;
    final OffersResponse.Notification notification;
    final boolean systemStyle;

    DismissNotificationTask(HomeNotificationsFragment fragment, OffersResponse.Notification notification, boolean systemStyle) {
        this.fragment = fragment;
        this.notification = notification;
        this.systemStyle = systemStyle;
    }

    @Override
    public void execute() {
        // The request handle is handed to the fragment so onDestroy can cancel it; this task is
        // passed both as the callback's owner and as its ApiCallback task.
        HomeNotificationsFragment.setDismissShortcutAsyncTask(fragment, fragment.dataRepository.dismissNotification(notification.getId(),
                notification.getContext(), new DismissNotificationCallback(this, this, fragment.getContext(), fragment.navigationHandler, fragment.errorHandler, false)));
    }
}
