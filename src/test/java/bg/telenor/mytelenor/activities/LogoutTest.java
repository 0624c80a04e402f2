/*
 * Checks the two ways a signed-in shell ends its session: the log-out item confirmed in its
 * dialog, and a phone SIM serial that differs from the stored one when the shell starts. In both,
 * the test expects that the pre-login Compose registration screen is started, the backend session
 * and stored access token are gone, and the shell is finishing. The opens helper scans the started
 * intents, because other screens can be started first. The backend is started once for the class.
 */
package bg.telenor.mytelenor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.ImageButton;

import androidx.test.core.app.ApplicationProvider;

import app.core2.PageNavigator;
import app.core2.SharedPreferencesManager;
import app.model2.NavigationTarget;
import bg.telenor.mytelenor.AppStart;
import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.backend.BackendStandIn;
import bg.telenor.mytelenor.views.ConfirmDialog;
import bg.telenor.mytelenor.ws.beans.SimpleActionItem;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Leaving the shell: the log-out action, and the forced log-out when another SIM is in the phone. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendStandIn.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    /**
     * Built on the application context, so it reads the token and SIM serial that the app itself
     * stores.
     */
    private final SharedPreferencesManager preferences =
            new SharedPreferencesManager(ApplicationProvider.getApplicationContext());

    /**
     * Whether the app starts the screen, past the messages that the shell's loads still in flight show when the
     * server has already ended their session.
     */
    private static boolean opens(Class<?> screen) {
        // Intents are read until nextStarted returns null, so non-matching ones are passed over.
        // An intent without a component, such as an implicit one, never matches.
        for (Intent next = AppStart.nextStarted(); next != null; next = AppStart.nextStarted()) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void loggingOutAfterTheConfirmationEndsTheSessionAndOpensThePreLoginScreen() {
        MainActivity shell = AppStart.signedIn(backend).get();
        // The token is read before logging out because the preferences hold null afterwards, and
        // the backend check still needs it.
        String token = preferences.getAccessToken();
        PageNavigator.navigate(shell, new SimpleActionItem(NavigationTarget.LOG_OUT.getType(), null));
        // Gives the navigation time to show the confirmation dialog before it is looked up by its
        // tag.
        AppStart.idle(300);
        ConfirmDialog confirm = (ConfirmDialog) shell.getFragmentManager().findFragmentByTag("activateBundleDialog");
        // The session is still live before the OK click, so opening the item alone ends nothing.
        assertTrue(backend.hasSession(token));
        // Its close button shows an icon.
        assertNotNull(((ImageButton) confirm.getView().findViewById(R.id.confirm_dialog_close_button)).getDrawable());
        confirm.getView().findViewById(R.id.confirm_dialog_ok_button).performClick();

        assertTrue(opens(ComposeRegistrationActivity.class));
        assertFalse(backend.hasSession(token));
        assertNull(preferences.getAccessToken());
        assertTrue(shell.isFinishing());
    }

    @Test
    public void anotherSimInThePhoneLogsOutWhenTheShellShows() {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The stored serial and the one the telephony shadow reports differ only in their last
        // digit, and that mismatch forces the log-out. The phone-state permission is granted first
        // so the serial can be read.
        preferences.setSimSerialNum("8935901000000000001");
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimSerialNumber("8935901000000000002");
        // Emptied so that the logout request found below can only come from this start of the
        // shell.
        backend.getRequests().clear();

        MainActivity shell = AppStart.signedIn(backend).get();
        assertTrue(opens(ComposeRegistrationActivity.class));
        assertTrue(backend.getRequests().toString(), backend.getRequests().stream().anyMatch(r -> r.endsWith("/logout")));
        assertNull(preferences.getAccessToken());
        assertTrue(shell.isFinishing());

        // Signed in again on the new SIM (past the first shell's permission request): its serial is stored and the
        // shell stays.
        shadowOf(app).clearNextStartedActivities();
        MainActivity again = AppStart.signedIn(backend).get();
        AppStart.idle(500);
        // After the second sign-in the stored serial is the phone's, so no mismatch remains and
        // the shell is not finishing.
        assertEquals("8935901000000000002", preferences.getSimSerialNum());
        assertFalse(again.isFinishing());
    }
}
