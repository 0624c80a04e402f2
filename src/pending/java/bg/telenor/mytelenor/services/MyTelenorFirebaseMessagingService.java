/*
 * Turns incoming push messages into a system notification that opens MainActivity. Messages
 * without a redirectCode data entry are dropped. Otherwise every data pair is copied as a string
 * extra into the launch intent and logged. The notification takes its title and body from the
 * message's notification part when there is one.
 */
package bg.telenor.mytelenor.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.activities.MainActivity;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import logging.Logger2;

public class MyTelenorFirebaseMessagingService extends FirebaseMessagingService {

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		// Only messages carrying a redirect code produce a notification
		if (remoteMessage == null || remoteMessage.getData() == null || remoteMessage.getData().isEmpty() || remoteMessage.getData().get("redirectCode") == null) {
			return;
		}

		Intent intent = new Intent(this, MainActivity.class);
		intent.setAction(Intent.ACTION_VIEW);
		// CLEAR_TOP reuses an existing MainActivity in the task by removing the activities above
		// it.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		for (String key : remoteMessage.getData().keySet()) {
			intent.putExtra(key, remoteMessage.getData().get(key));
			Logger2.debug("MY-TELENOR", key + " : " + remoteMessage.getData().get(key));
		}
		// Request code 0 with FLAG_UPDATE_CURRENT makes each new message overwrite the extras of
		// the same pending intent, and ONE_SHOT lets it be used once.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
				PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

		Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		RemoteMessage.Notification notification = remoteMessage.getNotification();
		NotificationCompat.Builder notificationBuilder =
				new NotificationCompat.Builder(this)
						.setContentTitle(notification != null ? notification.getTitle() : null)
						.setContentText(notification != null ? notification.getBody() : null)
						.setSmallIcon(R.drawable.ic_inapp)
						.setAutoCancel(true)
						.setColor(ContextCompat.getColor(this, R.color.telenor_blue))
						.setSound(defaultSoundUri)
						.setContentIntent(pendingIntent);

		NotificationManager notificationManager =
				(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// Fixed id 0 means each new notification replaces the previous one instead of stacking.
		notificationManager.notify(0, notificationBuilder.build());
	}
}
