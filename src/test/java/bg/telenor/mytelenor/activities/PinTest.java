package bg.telenor.mytelenor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.testing.WorkManagerTestInitHelper;

import app.core2.InfoPopupManager;
import app.core2.PageNavigator;
import app.core2.SharedPreferencesManager;
import app.model2.NavigationTarget;
import bg.telenor.mytelenor.AppStart;
import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.backend.BackendStandIn;
import bg.telenor.mytelenor.views.EditTextStateView;

import com.google.gson.JsonNull;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import pin.PinFragment;

/**
 * The PIN: the backend asks for it when the app comes back, and the refused call runs again once it is accepted; the customer sets a device PIN, which locks the app when it comes back, and changes it; a wrong
 * PIN is refused.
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

    @After
    public void noPinRequired() {
        backend.requirePin(null);
        backend.announce("authStatus", "popUpInfo", JsonNull.INSTANCE);
    }

    @Test
    public void theBackendAsksForThePinWhenTheAppComesBack() {
        // The announced popup's work is scheduled on the test's WorkManager (and left to wait).
        WorkManagerTestInitHelper.initializeTestWorkManager(ApplicationProvider.getApplicationContext());
        ActivityController<MainActivity> shell = AppStart.signedIn(backend);
        backend.requirePin("2468");
        // Once the PIN is in, the status answer announces a popup (the server's announcements ride on answers it accepts).
        backend.announce("authStatus", "popUpInfo", JsonParser.parseString("{\"id\": 428, \"delay\": 30, \"type\": \"bearer\"}"));
        drainStarted();

        // The app's status call, made when the app comes back, is refused until the PIN is entered.
        toBackgroundAndBack(shell);
        // What the lifecycle tracker stores once the PIN screen comes in front of the shown shell.
        new SharedPreferencesManager(ApplicationProvider.getApplicationContext()).setAppPreviouslyMinimized(false);
        RegistrationPinActivity pin = AppStart.followNext(RegistrationPinActivity.class).get();
        enter(pin, "1111");
        assertTrue(AppStart.waitFor(() -> backend.getRequests().stream().anyMatch(r -> r.endsWith("/enterPin"))));
        AppStart.idle(300);
        assertFalse(pin.isFinishing());

        enter(pin, "2468");
        assertTrue(AppStart.waitFor(pin::isFinishing));
        assertEquals(RegistrationPinActivity.RESULT_PIN_ACCEPTED, shadowOf(pin).getResultCode());

        // The PIN screen's result reaches the shell, which sends the refused status call again and uses its answer.
        shadowOf(shell.get()).receiveResult(pin.getIntent(), shadowOf(pin).getResultCode(), null);
        assertTrue(AppStart.waitFor(() -> InfoPopupManager.getPopups().stream().anyMatch(popup -> popup.getId() == 428)));
    }

    @Test
    public void theCustomerSetsAPinThatLocksTheAppAndChangesIt() {
        ActivityController<MainActivity> shell = AppStart.signedIn(backend);
        MainActivity main = shell.get();
        SharedPreferencesManager preferences = new SharedPreferencesManager(ApplicationProvider.getApplicationContext());
        drainStarted();

        PageNavigator.navigateTo(main, NavigationTarget.PIN);
        AppStart.idle(300);
        // Without a PIN the form stays hidden until the lock is switched on.
        View settings = main.getCurrentFragment().requireView();
        assertFalse(settings.findViewById(R.id.submit_button).isShown());
        AppStart.tap(settings, "Lock the app with a PIN");
        // The fields show no empty icon box or error line until there is one.
        assertFalse(settings.findViewById(R.id.start_icon).isShown() || settings.findViewById(R.id.error_view).isShown());
        fillPinForm(main, "1357");
        assertEquals("1357", preferences.getDevicePin());

        toBackgroundAndBack(shell);
        EnterSecurityPinActivity lock = AppStart.followNext(EnterSecurityPinActivity.class).get();
        enter(lock, "0000");
        assertFalse(lock.isFinishing());
        assertEquals(View.VISIBLE, lock.findViewById(R.id.pin_error).getVisibility());
        enter(lock, "1357");
        assertTrue(lock.isFinishing());

        // With a PIN set, the PIN item asks for it before the new one is set.
        PageNavigator.navigateTo(main, NavigationTarget.PIN);
        ConfirmPinActivity confirm = AppStart.followNext(ConfirmPinActivity.class).get();
        enter(confirm, "1357");
        assertTrue(confirm.isFinishing());
        shadowOf(main).receiveResult(confirm.getIntent(), shadowOf(confirm).getResultCode(), null);
        fillPinForm(main, "8642");
        assertEquals("8642", preferences.getDevicePin());
    }

    @Test
    public void aNewPinClearsTheCountOfWrongPins() {
        AppStart.signedIn(backend);
        SharedPreferencesManager preferences = new SharedPreferencesManager(ApplicationProvider.getApplicationContext());
        preferences.setWrongPinCounter(2);
        preferences.setDevicePin("1357");
        assertEquals(0, preferences.getWrongPinCounter());
    }

    private static void fillPinForm(MainActivity main, String value) {
        AppStart.idle(300);
        View form = main.getCurrentFragment().requireView();
        assertTrue(main.getCurrentFragment() instanceof PinFragment);
        ((EditTextStateView) form.findViewById(R.id.input_container_layout_second_form)).setInputText(value);
        ((EditTextStateView) form.findViewById(R.id.second_input_container_layout_second_form)).setInputText(value);
        AppStart.idle(100);
        assertTrue(form.findViewById(R.id.submit_button).isShown());
        form.findViewById(R.id.submit_button).performClick();
        AppStart.idle(100);
    }

    /** The user leaves the app and comes back to it. */
    private static void toBackgroundAndBack(ActivityController<MainActivity> shell) {
        shell.pause().stop();
        // What the app's lifecycle tracker stores once none of its screens is visible (its screen counters
        // are shared with the screens of the other tests in this process).
        new SharedPreferencesManager(ApplicationProvider.getApplicationContext()).setAppPreviouslyMinimized(true);
        shell.restart().resume();
    }

    private static void enter(android.app.Activity pin, String value) {
        ((EditText) pin.findViewById(R.id.pin_input)).setText(value);
        pin.findViewById(R.id.pin_confirm_button).performClick();
    }

    private static void drainStarted() {
        Application app = ApplicationProvider.getApplicationContext();
        while (shadowOf(app).getNextStartedActivity() != null) {
            AppStart.idle(10);
        }
    }
}
