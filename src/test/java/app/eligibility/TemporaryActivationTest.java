/*
 * Opens the "temporaryActivation" action through PageNavigator against BackendStandIn and checks
 * the result by account type. For a prepaid customer, the first open shows a
 * CustomerEligibilityFragment whose Activate button posts to /v1/temporaryActivation. A second
 * open then shows the server's refusal text in the no-data message and hides the data root. For a
 * postpaid customer, navigating adds no eligibility fragment and sends no customerEligibility
 * request. open() navigates and returns the view of the resumed eligibility fragment.
 */
package app.eligibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.core2.PageNavigator;
import bg.telenor.mytelenor.AppStart;
import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.backend.BackendStandIn;
import bg.telenor.mytelenor.ws.beans.SimpleActionItem;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Temporary activation, from the "temporaryActivation" action: eligibility, the page, the activation. */
@RunWith(RobolectricTestRunner.class)
public class TemporaryActivationTest {
    /**
     * One server for both tests, so its request log also holds the other test's requests.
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
    public void aPrepaidCustomerActivatesOnceAndIsThenToldWhyNot() {
        // Set before signing in, so the shell starts with a prepaid account.
        backend.setAccountType("prepaid");
        MainActivity shell = AppStart.signedIn(backend).get();

        View page = open(shell);
        Button activate = page.findViewById(R.id.actionButton);
        assertTrue(AppStart.waitFor(() -> activate.getVisibility() == View.VISIBLE));
        assertEquals("Activate", activate.getText().toString());
        activate.performClick();
        // Waits for this exact entry in the request log, meaning the click reached the server.
        assertTrue(AppStart.waitFor(() -> backend.getRequests().contains("POST /v1/temporaryActivation")));
        // Lets the activation finish before the page is opened again.
        AppStart.idle(500);

        // Used once, the page is refused with the server's reason (the eligibility answer's).
        View again = open(shell);
        TextView reason = again.findViewById(R.id.tv_no_data_message);
        assertTrue(reason.getText() + " " + backend.getRequests(),
                AppStart.waitFor(() -> "The temporary activation is already in use.".equals(reason.getText().toString())));
        assertEquals(View.GONE, again.findViewById(R.id.dataRoot).getVisibility());
    }

    @Test
    public void aPostpaidCustomerIsNotOfferedTheScreen() {
        backend.setAccountType("postpaid");
        MainActivity shell = AppStart.signedIn(backend).get();
        // Log size before navigating; only requests after this index are checked below.
        int before = backend.getRequests().size();
        PageNavigator.navigate(shell, new SimpleActionItem("temporaryActivation", null));
        AppStart.idle(300);
        for (Fragment fragment : shell.getSupportFragmentManager().getFragments()) {
            assertFalse(fragment instanceof CustomerEligibilityFragment);
        }
        // Only the requests logged after before are searched, so eligibility calls from the
        // prepaid test on the same server do not count.
        assertFalse(backend.getRequests().toString(), backend.getRequests().subList(before, backend.getRequests().size()).stream().anyMatch(r -> r.endsWith("/customerEligibility")));
    }

    private static View open(MainActivity shell) {
        PageNavigator.navigate(shell, new SimpleActionItem("temporaryActivation", null));
        AppStart.idle(300);
        Fragment shown = null;
        for (Fragment fragment : shell.getSupportFragmentManager().getFragments()) {
            // Only a resumed instance counts, and the last one in getFragments order wins, since
            // an earlier instance may still be attached.
            if (fragment instanceof CustomerEligibilityFragment && fragment.isResumed()) {
                shown = fragment;
            }
        }
        assertTrue("no temporary activation screen", shown != null);
        // Safe to dereference after the assertion above, which fails first when nothing was found.
        return shown.requireView();
    }
}
