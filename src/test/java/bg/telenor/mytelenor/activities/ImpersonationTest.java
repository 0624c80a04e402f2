/*
 * Switches the signed-in shell's active number through the number sheet in the header, then
 * switches back. The outcome is read from MainActivity.isImpersonationActive and from the customer
 * manager's profile number. The backend is started once for the class and serves both switches.
 */
package bg.telenor.mytelenor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import bg.telenor.mytelenor.AppStart;
import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.backend.BackendStandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The customer acts as another of their numbers from the number sheet in the shell's header, and back.
 */
@RunWith(RobolectricTestRunner.class)
public class ImpersonationTest {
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
    public void theCustomerSwitchesToAnotherNumberAndBack() {
        MainActivity shell = AppStart.signedIn(backend).get();
        ViewGroup numbers = shell.findViewById(R.id.msisdn_list);
        // The list must hold both numbers before the clicks below; index 1 switches away, and
        // index 0 switches back.
        assertTrue(AppStart.waitFor(() -> numbers.getChildCount() == 2));

        // The header is tapped each time to open the sheet before a row is picked.
        shell.findViewById(R.id.toolbar_msisdn_info_container).performClick();
        numbers.getChildAt(1).performClick();
        assertTrue(AppStart.waitFor(() -> MainActivity.isImpersonationActive(shell)));
        // While impersonating, the profile reports the other number.
        assertEquals("359887654321", shell.customerManager.getUserProfile().getMsisdn());

        shell.findViewById(R.id.toolbar_msisdn_info_container).performClick();
        numbers.getChildAt(0).performClick();
        assertTrue(AppStart.waitFor(() -> !MainActivity.isImpersonationActive(shell)));
        assertEquals("359881234567", shell.customerManager.getUserProfile().getMsisdn());
        // Switching back must also clear the selected state on the second row.
        assertFalse(numbers.getChildAt(1).isSelected());
    }
}
