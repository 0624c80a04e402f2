/*
 * Creates a NotificationChannel from an id, display name and importance in one static call.
 */
package app.inject;

import android.app.NotificationChannel;

public final class NotificationChannelFactory {
    public static NotificationChannel create(final String id, final CharSequence name, final int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
