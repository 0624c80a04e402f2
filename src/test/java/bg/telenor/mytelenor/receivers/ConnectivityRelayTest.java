package bg.telenor.mytelenor.receivers;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * A connectivity change reaches the receiver the manifest registers, which relays it to the open
 * screens as the app's own NETWORK_CHANGED_BROADCAST (they check roaming on it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConnectivityRelayTest {

    @Test
    public void aConnectivityChangeIsRelayedToTheScreens() {
        Application application = RuntimeEnvironment.getApplication();

        application.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();

        boolean relayed = false;
        for (Intent sent : shadowOf(application).getBroadcastIntents()) {
            relayed |= "NETWORK_CHANGED_BROADCAST".equals(sent.getAction());
        }
        assertTrue(relayed);
    }
}
