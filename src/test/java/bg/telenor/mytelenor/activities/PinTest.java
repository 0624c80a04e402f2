package bg.telenor.mytelenor.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import bg.telenor.mytelenor.AppStart;
import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.backend.BackendStandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The PIN: the backend asks for it when the app comes back, and the refused call runs again once it is
 * entered; a wrong PIN is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class PinTest {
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
    public void theBackendAsksForThePinAndTheCallRunsAgain() {
        ActivityController<MainActivity> shell = AppStart.signedIn(backend);
        backend.requirePin("2468");
        drainStarted();

        // The app goes to the background and comes back: its status call is refused until the PIN is entered.
        shell.pause().stop().restart().resume();
        RegistrationPinActivity pin = AppStart.follow(RegistrationPinActivity.class).get();
        long statusCalls = statusCalls();
        enter(pin, "1111");
        assertTrue(AppStart.waitFor(() -> backend.getRequests().stream().anyMatch(r -> r.endsWith("/enterPin"))));
        AppStart.idle(300);
        assertFalse(pin.isFinishing());

        enter(pin, "2468");
        assertTrue(AppStart.waitFor(pin::isFinishing));
        shadowOf(shell.get()).receiveResult(pin.getIntent(), shadowOf(pin).getResultCode(), shadowOf(pin).getResultIntent());
        assertTrue(AppStart.waitFor(() -> statusCalls() == statusCalls + 1));
    }

    private static void enter(RegistrationPinActivity pin, String value) {
        ((EditText) pin.findViewById(R.id.pin_input)).setText(value);
        pin.findViewById(R.id.pin_confirm_button).performClick();
    }

    private static long statusCalls() {
        return backend.getRequests().stream().filter(r -> r.endsWith("/authStatus")).count();
    }

    private static void drainStarted() {
        Application app = ApplicationProvider.getApplicationContext();
        while (shadowOf(app).getNextStartedActivity() != null) {
            AppStart.idle(10);
        }
    }
}
