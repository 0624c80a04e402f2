/*
 * Launches the app through AppStart and checks which activity the start leads to in three cases:
 * with no token, with a stored session, and with a token the server rejects. The signed-in case
 * also checks that the shell holds fragments and that a customer request reached the backend.
 */
package bg.telenor.mytelenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import app.core2.SharedPreferencesManager;
import bg.telenor.mytelenor.activities.ComposeRegistrationActivity;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.backend.BackendStandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start from its launcher: the splash screen decides between the pre-login screen and the shell. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static BackendStandIn backend;

    /** Before the application is made: it reads the server's address when it starts. */
    @BeforeClass
    public static void startBackend() throws Exception {
        AppStart.printBackgroundFailures();
        backend = BackendStandIn.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Test
    public void withoutAStoredTokenTheStartOpensThePreLoginScreen() throws Exception {
        // The launch result's component names the activity the start chose, compared here by class
        // name.
        assertEquals(ComposeRegistrationActivity.class.getName(), AppStart.launch().getComponent().getClassName());
    }

    @Test
    public void aStoredSessionLoadsTheCustomerAndOpensTheShell() throws Exception {
        MainActivity shell = AppStart.signedIn(backend).get();
        // At least one fragment in the support manager shows the shell built its content.
        assertTrue(shell.getSupportFragmentManager().getFragments().size() > 0);
        // The request list is the failure message, so a failing run shows what was asked; any
        // request whose text contains customer passes.
        assertTrue(backend.getRequests().toString(), backend.getRequests().stream().anyMatch(r -> r.contains("customer")));
    }

    @Test
    public void aSessionTheServerNoLongerKnowsGoesBackToThePreLoginScreen() throws Exception {
        // A token is stored before launch, so the start takes the signed-in path and asks for the
        // customer; the backend does not accept this token, so the start ends on the pre-login
        // screen.
        new SharedPreferencesManager(ApplicationProvider.getApplicationContext()).setAccessToken("expired-token");
        assertEquals(ComposeRegistrationActivity.class.getName(), AppStart.launch().getComponent().getClassName());
        // The exact entry shows the customer was requested before the start fell back.
        assertTrue(backend.getRequests().contains("GET /v4/customer"));
    }
}
