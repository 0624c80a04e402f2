/*
 * Hides notifications whose ids are stored for the current day, keeping the list as JSON in
 * preferences. filterNewNotifications reads the stored state and keeps the candidates whose id is
 * not in the list. When no state is stored, or its date key is not today's, the list starts empty
 * and is saved at once.
 */
package app.core2;

import app.web.FormatUtils;

import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.ws.beans.OffersResponse.Notification;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class NotificationFilter {
    protected Gson gson;

    protected SharedPreferencesManager sharedPreferencesManager;

    private class DismissedNotificationState {
        private String dateKey;
        private List<String> notificationIds;
    }

    public NotificationFilter() {
        // Injection fills gson and sharedPreferencesManager; the private methods use both and
        // cannot run before this.
        BaseApplication.getInstance().getBaseComponent().inject(this);
    }

    private DismissedNotificationState loadStoredState() {
        // Gson returns null when the stored string is null, which means no state has been saved
        // yet.
        return gson.fromJson(this.sharedPreferencesManager.getRemovedNotificationsList(), DismissedNotificationState.class);
    }

    private List<String> getNotifiedIdsToday() {
        DismissedNotificationState notificationState = loadStoredState();
        // Today's key comes from FormatUtils.formatDate, so a list saved on an earlier day no
        // longer matches.
        String currentDateKey = FormatUtils.formatDate(Calendar.getInstance().getTime());
        String storedDateKey = null;
        if (notificationState != null) {
            storedDateKey = notificationState.dateKey;
        }
        // Example: the stored key is yesterday's and ids ["7"] are stored; a new empty list under
        // today's key replaces it, so "7" shows again.
        if (notificationState == null || !currentDateKey.equals(storedDateKey)) {
            notificationState = createState(currentDateKey);
        }
        return notificationState.notificationIds;
    }

    private DismissedNotificationState createState(String dateKey) {
        DismissedNotificationState state = new DismissedNotificationState();
        state.dateKey = dateKey;
        state.notificationIds = new ArrayList<>();
        // Saving here means the date rollover is stored even when nothing else is written.
        saveState(state);
        return state;
    }

    private void saveState(DismissedNotificationState state) {
        if (state != null) {
            String localRemovedNotificationsList = this.gson.toJson(state);
            this.sharedPreferencesManager.setRemovedNotificationsList(localRemovedNotificationsList);
        }
    }

    public List<Notification> filterNewNotifications(List<Notification> notifications) {
        List<Notification> displayableNotifications = new ArrayList<>();
        // A null input returns an empty list without reading preferences.
        if (notifications == null) {
            return displayableNotifications;
        }
        List<String> idsToSkip = getNotifiedIdsToday();
        Iterator<Notification> it = notifications.iterator();
        while (it.hasNext()) {
            Notification candidate = it.next();
            // contains compares ids with equals; the input list is only read, and order is kept in
            // the output.
            if (!idsToSkip.contains(candidate.getId())) {
                displayableNotifications.add(candidate);
            }
        }
        return displayableNotifications;
    }
}
