/*
 * Handles Firebase Cloud Messaging callbacks for the app. When a new token arrives, it is first
 * saved in the default shared preferences and flagged as unsent, then registered with the backend;
 * only a successful response marks it as sent. When a message arrives that carries a redirectCode
 * data entry, a notification is posted, and tapping it opens MainActivity with every data entry
 * copied in as an intent extra. The injected fields are filled in the constructor, so both
 * callbacks can use them.
 */
package bg.telenor.mytelenor.notification

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import app.core2.CustomerManager
import app.core2.DialogNavigator
import app.core2.ErrorHandler
import app.core2.SharedPreferencesManager
import app.inject.NotificationChannelFactory
import app.ui.common.PendingIntentFactory
import app.ws.TelenorApi
import auth.AuthStatusResponse
import bg.telenor.mytelenor.R
import bg.telenor.mytelenor.activities.MainActivity
import bg.telenor.mytelenor.application.BaseApplication
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import javax.inject.Inject
import logging.Logger2
import tasks.ApiCallback
import tasks.Task

/**
 * Service for handling push notifications
 */
class YettelPushMessagingService : FirebaseMessagingService() {

    @Inject
    lateinit var backendFacade: TelenorApi

    @Inject
    lateinit var customerManager: CustomerManager

    @Inject
    lateinit var errorManager: ErrorHandler

    @Inject
    lateinit var sharedPreferencesManager: SharedPreferencesManager

    /**
     * Injection runs during construction, so the lateinit fields are set before Firebase invokes
     * any callback; reading them before this point would throw
     * UninitializedPropertyAccessException.
     */
    init {
        BaseApplication.getInstance().baseComponent.inject(this)
    }

    /**
     * Sends token to the server
     */
    private fun sendTokenToServer(token: String) {
        val dialogNavigator = DialogNavigator()
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        val editor = sharedPreferences.edit()
        // The flag is reset to false before the request is made. If the backend call fails, the
        // saved token therefore stays marked as unsent.
        editor.putString("tokenKey", token)
        editor.putBoolean("isFirebaseTokenSent", false)
        editor.apply()

        // Reports the stored token to the backend and marks it as sent on success
        object : Task() {
            override fun execute() {
                backendFacade.registerPushToken(token, object : ApiCallback<AuthStatusResponse>(this, this@YettelPushMessagingService, dialogNavigator, errorManager, true) {
                    override fun onSuccess(response: AuthStatusResponse) {
                        super.onSuccess(response)
                        sharedPreferencesManager.markFirebaseTokenSent()
                    }
                })
            }
        }.execute()
    }

    /**
     * Called when message is received
     *
     * @param remoteMessage Object containing message data and notification payload.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        // Messages with no data, or with no redirectCode entry, are dropped without showing any
        // notification.
        if (data.isEmpty() || data["redirectCode"] == null) {
            return
        }

        val intent = Intent(this, MainActivity::class.java)
        intent.action = Intent.ACTION_VIEW
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Every data entry becomes a string extra, so MainActivity receives redirectCode together
        // with any other keys in the payload.
        for (key in remoteMessage.data.keys) {
            intent.putExtra(key, remoteMessage.data[key])
            Logger2.log("Yettel", key + " : " + remoteMessage.data[key])
        }
        // Request code 0 is used for every message, and FLAG_UPDATE_CURRENT replaces the extras of
        // the existing pending intent. Because of this, only the latest message's data is
        // delivered. FLAG_ONE_SHOT lets the intent fire only once.
        val pendingIntent = PendingIntentFactory.getActivityPendingIntent(this, 0, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, "my_telenor_app_channel_id")
                .setContentTitle(remoteMessage.notification?.title)
                .setContentText(remoteMessage.notification?.body)
                .setSmallIcon(R.drawable.ic_letter)
                .setAutoCancel(true)
                .setColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Notification channels exist only from API 26 on. Creating a channel with the same id on
        // each message does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName = getString(R.string.notification_channel_name)
            val channel = NotificationChannelFactory.create("my_telenor_app_channel_id", channelName, NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(channel)
        }
        // The channel is still created when notifications are disabled, but nothing is posted.
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            // The fixed id 0 makes each new notification replace the one shown before.
            notificationManager.notify(0, notificationBuilder.build())
        }
    }

    /**
     * Called if the FCM registration token is updated.
     */
    override fun onNewToken(refreshedToken: String) {
        super.onNewToken(refreshedToken)
        Logger2.log("Yettel", "Firebase: Refreshed token")
        sendTokenToServer(refreshedToken)
    }
}
