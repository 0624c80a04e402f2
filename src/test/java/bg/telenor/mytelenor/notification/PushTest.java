/*
 * Tests the push messaging service under Robolectric against one BackendStandIn shared by the
 * class; services are built with Robolectric.setupService and driven by calling onNewToken and
 * onMessageReceived directly. Token forwarding is checked by polling the token the backend holds.
 * Topic subscriptions are checked by reading the queue Firebase keeps in its shared preferences.
 * Notifications are checked through the shadow NotificationManager, whose content PendingIntent is
 * unwrapped to its saved Intent. That intent is then handed to an open MainActivity with newIntent
 * to check which page the tap leads to.
 */
package bg.telenor.mytelenor.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import bg.telenor.mytelenor.AppStart;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.activities.PelvoLorActivity;
import bg.telenor.mytelenor.backend.BackendStandIn;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Push: the customer's topics are subscribed at the start, a new push token reaches the backend, and a data
 * message with a redirect code shows a notification whose tap opens the shell on that target.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Static and shared by all tests, so each test sends its own token value and waits for that
     * value, not just any token.
     */
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendStandIn.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Test
    public void aTokenGivenBeforeSignInReachesTheBackend() {
        AppStart.startProcess();
        // The token arrives before anyone has signed in and must still reach the backend.
        Robolectric.setupService(YettelPushMessagingService.class).onNewToken("push-token-1");
        assertTrue(AppStart.waitFor(() -> "push-token-1".equals(backend.getPushToken())));
        // Signing in after the token was sent must still succeed.
        AppStart.signedIn(backend);
    }

    @Test
    public void aPushWithARedirectCodeOpensTheShellOnItsTarget() {
        // The returned controller keeps MainActivity open, so the notification's intent can later
        // be delivered to it.
        ActivityController<MainActivity> shell = AppStart.signedIn(backend);
        Context app = ApplicationProvider.getApplicationContext();
        // Firebase keeps the subscriptions it still has to send in its own store.
        assertTrue(AppStart.waitFor(() -> {
            // The empty default keeps contains from failing before Firebase has written the queue;
            // the wait polls until entries for both the all and postpaid topics are queued.
            String topics = app.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)
                    .getString("topic_operation_queue", "");
            return topics.contains("S!all") && topics.contains("S!postpaid");
        }));

        YettelPushMessagingService service = Robolectric.setupService(YettelPushMessagingService.class);
        // A value different from the other test's token, so the wait below cannot pass on a
        // leftover in the shared backend.
        service.onNewToken("push-token-2");
        assertTrue(AppStart.waitFor(() -> "push-token-2".equals(backend.getPushToken())));

        Bundle data = new Bundle();
        // A data-only message carrying just redirectCode, passed straight to the service.
        data.putString("redirectCode", "travel-story");
        service.onMessageReceived(new RemoteMessage(data));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) is the first notification posted in this test's fresh environment.
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        // The shadow returns the Intent saved in the PendingIntent, so its target can be checked
        // without sending it.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());

        // The tap: the shell, already open, gets the intent and opens the page the backend gives for the code.
        shell.newIntent(tap);
        // Passes only if the next activity started is PelvoLorActivity, the page the backend gives
        // for travel-story.
        AppStart.followNext(PelvoLorActivity.class);
    }

    @Test
    public void aSecondPushOpensItsOwnTarget() {
        // No sign-in here, because only how notifications are built is checked.
        AppStart.startProcess();
        YettelPushMessagingService service = Robolectric.setupService(YettelPushMessagingService.class);
        // Two pushes in a row with different codes; the second must not end up with the first
        // one's intent.
        for (String code : new String[] {"travel-story", "bill"}) {
            Bundle data = new Bundle();
            data.putString("redirectCode", code);
            service.onMessageReceived(new RemoteMessage(data));
        }
        NotificationManager notifications = (NotificationManager) ApplicationProvider.getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Looks up the notification posted under id 0; it must carry the later code, bill, so its
        // pending intent cannot be the first push's intent reused.
        Notification shown = shadowOf(notifications).getNotification(0);
        assertEquals("bill", shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("redirectCode"));
    }
}
