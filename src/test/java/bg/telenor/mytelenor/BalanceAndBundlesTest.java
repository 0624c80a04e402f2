/*
 * Checks the balance and bundle screens against one backend that is started once and shared by
 * every test in the class, so each test sets the account type it needs before signing in. Each
 * test signs in through AppStart, moves between screens with PageNavigator by action name, and
 * polls with AppStart.waitFor until the expected fragment and texts appear. The openBundle and
 * confirm helpers go from the bundle menu to a bundle's details, press its button, confirm the
 * dialog and read back the message the app starts. Method order is fixed by name, so "anActive..."
 * runs after both "aPo..." and "aPr...".
 */
package bg.telenor.mytelenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.core2.PageNavigator;
import app.dashboard.BundleDetailFragment;
import app.dashboard.BundlesFragment;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.activities.MessageActivity;
import bg.telenor.mytelenor.backend.BackendStandIn;
import bg.telenor.mytelenor.fragments.BalanceFragment;
import bg.telenor.mytelenor.fragments.UnpaidBillsFragment;
import bg.telenor.mytelenor.ws.beans.SimpleActionItem;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The balance and bundle usage (prepaid) or the unpaid bill (postpaid), and the bundle menu with a bundle's details,
 * opened by the navigation actions the app dispatches.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the bundle changes (anActiveBundle...) run after the tests that read the seeded ones
public class BalanceAndBundlesTest {
    /**
     * Shared by all tests. Changes made by one test, such as the account type or a bundle's state,
     * are still there for the tests that run after it.
     */
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        AppStart.printBackgroundFailures();
        // Started once for the whole class, not once per test.
        backend = BackendStandIn.start();
    }

    @AfterClass
    public static void stopBackend() {
        // Runs after the last test, so every test can use the same backend.
        backend.close();
    }

    @Test
    public void aPrepaidCustomerSeesTheBalanceTheBundleUsageAndABundleFromTheMenu() {
        // Set before signing in so that the new session sees a prepaid account. The shared backend
        // would otherwise keep the type the previous test set.
        backend.setAccountType("prepaid");
        MainActivity shell = AppStart.signedIn(backend).get();
        View screen = shell.getWindow().getDecorView();
        // Passes no NavigationAction, only the action name. For a prepaid account this action ends
        // on BalanceFragment; the postpaid test below sends the same action and gets
        // UnpaidBillsFragment.
        PageNavigator.navigate(shell, new SimpleActionItem("bundleUsageDetails", null));
        // Passes only once the fragment and both texts are all present. The balance shows a
        // decimal comma ("12,40"), while the remaining amount checked next uses a dot ("6.5").
        assertTrue(AppStart.waitFor(() -> shell.getCurrentFragment() instanceof BalanceFragment
                && AppStart.textView(screen, "12,40") != null && AppStart.textView(screen, "Data 10 GB") != null));
        // Reads the amount from its own view in the current fragment rather than searching the
        // whole screen, so a "6.5" elsewhere cannot match.
        assertEquals("6.5", ((TextView) shell.getCurrentFragment().requireView().findViewById(R.id.amount_remaining_text_view))
                .getText().toString());
        assertNotNull(AppStart.textView(screen, "Valid till 23:59, 31.12.26"));
        // A metered bundle's row shows its unit once (no unlimited icon or unit); an unlimited one its icon and unit.
        View metered = (View) AppStart.textView(screen, "Data 10 GB").getParent();
        assertFalse(metered.findViewById(R.id.unlimited_icon).isShown() || metered.findViewById(R.id.unit_unlimited_text_view).isShown());
        assertEquals("GB", ((TextView) metered.findViewById(R.id.unit_text_view)).getText().toString());
        // No empty line for the sub-name, which the list never fills.
        assertFalse(metered.findViewById(R.id.sub_name_text_view).isShown());
        // The row is the parent of the name's text view. Each unit view is looked up inside that
        // row, so the checks cannot pick up another bundle's views.
        View unlimited = (View) AppStart.textView(screen, "Unlimited calls").getParent();
        assertTrue(unlimited.findViewById(R.id.unlimited_icon).isShown() && !unlimited.findViewById(R.id.unit_text_view).isShown());
        assertEquals("min", ((TextView) unlimited.findViewById(R.id.unit_unlimited_text_view)).getText().toString());

        // Goes to the bundle menu from the usage screen without going back first.
        PageNavigator.navigate(shell, new SimpleActionItem("bundleMenu", null));
        assertTrue(AppStart.waitFor(() -> shell.getCurrentFragment() instanceof BundlesFragment
                && AppStart.textView(screen, "Roaming 1 GB") != null));
        // Tapping a row in the menu opens that bundle's detail fragment.
        AppStart.tap(screen, "Roaming 1 GB");
        assertTrue(AppStart.waitFor(() -> shell.getCurrentFragment() instanceof BundleDetailFragment
                && AppStart.textView(screen, "4.99") != null));
        // The price shows with its currency.
        assertNotNull(AppStart.textView(screen, "4.99 EUR"));
    }

    @Test
    public void anActiveBundleIsDeactivatedFromItsDetailsAndAnActivationTheBalanceCannotPayIsRefused() {
        // Set again because the shared backend may still hold the postpaid type from an earlier
        // test.
        backend.setAccountType("prepaid");
        // Keeps the ActivityController rather than only the activity, because confirm needs it to
        // pause and resume the activity after each message.
        ActivityController<MainActivity> app = AppStart.signedIn(backend);
        // Waiting for the stop/resume button also shows that Data 10 GB starts out active.
        View details = openBundle(app.get(), "Data 10 GB", R.id.btn_stop_resume_service);
        assertNotNull(AppStart.textView(details, "Valid till 31.12.2026"));
        // No raw format placeholder is left, which means the date was filled into the validity
        // text.
        assertNull(AppStart.textView(details, "%1$s"));
        // Its rules show the static detail; the detail of a visual type the app doesn't know stays an empty row.
        assertTrue(AppStart.waitFor(() -> AppStart.textView(details, "Up to 150 Mbps") != null));
        // Deactivating is what makes Data 10 GB offer the buy button when it is opened again
        // below.
        assertEquals("Data 10 GB has been deactivated.", confirm(app, R.id.btn_stop_resume_service));

        // Roaming 1 GB offers the buy button, so it starts out inactive.
        openBundle(app.get(), "Roaming 1 GB", R.id.btn_buy_service);
        assertEquals("Roaming 1 GB is now active.", confirm(app, R.id.btn_buy_service));
        openBundle(app.get(), "Data 10 GB", R.id.btn_buy_service);
        // The same bundle that was deactivated above is refused when bought again.
        assertEquals("The balance is too low.", confirm(app, R.id.btn_buy_service));
        // Checks directly on the backend that bundle B-1 is still inactive after the refused
        // activation.
        assertFalse(backend.isBundleActive("B-1"));
    }

    /** Opens the bundle from the bundle menu; its details show with the button. */
    private static View openBundle(MainActivity shell, String name, int button) {
        // Goes to the menu every time, so the helper works from whatever screen is current,
        // including a detail screen left by an earlier call.
        PageNavigator.navigate(shell, new SimpleActionItem("bundleMenu", null));
        // Searches only the current fragment's view, so the name cannot match a screen that is
        // still on the way out.
        assertTrue(AppStart.waitFor(() -> shell.getCurrentFragment() instanceof BundlesFragment
                && AppStart.textView(shell.getCurrentFragment().requireView(), name) != null));
        AppStart.tap(shell.getCurrentFragment().requireView(), name);
        // Which button is expected also tells the bundle's state. Callers pass the stop/resume
        // button for an active bundle and the buy button for an inactive one, and the wait fails
        // if the other one shows.
        assertTrue(AppStart.waitFor(() -> shell.getCurrentFragment() instanceof BundleDetailFragment
                && shell.getCurrentFragment().requireView().findViewById(button).isShown()));
        // The detail fragment's root view. The caller can keep checking texts in it after this
        // returns.
        return shell.getCurrentFragment().requireView();
    }

    /** Taps the button, confirms, and returns the message that the app shows; the customer then comes back to the app. */
    private static String confirm(ActivityController<MainActivity> app, int button) {
        MainActivity shell = app.get();
        // The same dialog tag is used for both buttons, stop/resume and buy.
        shell.getCurrentFragment().requireView().findViewById(button).performClick();
        // Waits for the dialog before it is looked up; the next line would fail on a null fragment
        // otherwise.
        assertTrue(AppStart.waitFor(() -> shell.getFragmentManager().findFragmentByTag("activateBundleDialog") != null));
        shell.getFragmentManager().findFragmentByTag("activateBundleDialog").getView().findViewById(R.id.confirm_dialog_ok_button).performClick();
        // Takes started intents one by one and skips those with no component or with an activity
        // other than MessageActivity, until the message screen is found.
        Intent message = AppStart.nextStarted();
        while (message != null && (message.getComponent() == null
                || !MessageActivity.class.getName().equals(message.getComponent().getClassName()))) {
            message = AppStart.nextStarted();
        }
        // Pausing and resuming acts as the return from the message screen, so the next openBundle
        // call works on a resumed activity.
        app.pause().resume().postResume();
        // The message text is carried in the intent's extra, not read from a view.
        return message.getStringExtra("MESSAGE_EXTRA");
    }

    @Test
    public void aPostpaidCustomerSeesTheUnpaidBillAndTheBundleUsage() {
        // Postpaid, so the same action as in the prepaid test should open the unpaid bill screen.
        backend.setAccountType("postpaid");
        MainActivity shell = AppStart.signedIn(backend).get();
        View screen = shell.getWindow().getDecorView();
        PageNavigator.navigate(shell, new SimpleActionItem("bundleUsageDetails", null));
        assertTrue(AppStart.waitFor(() -> shell.getCurrentFragment() instanceof UnpaidBillsFragment
                && AppStart.textView(screen, "Unpaid: 24.90 EUR") != null && AppStart.textView(screen, "Data 10 GB") != null));
        // The amount shows once, with its description under it.
        assertNotNull(AppStart.textView(screen, "12,40"));
        assertNotNull(AppStart.textView(screen, "Your balance in EUR"));
        // The dot form of the balance must not appear, which shows the amount is drawn only once,
        // in its comma form.
        assertNull(AppStart.textView(screen, "12.40"));
    }
}
