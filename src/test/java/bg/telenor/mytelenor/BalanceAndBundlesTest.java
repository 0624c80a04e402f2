package bg.telenor.mytelenor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.core2.PageNavigator;
import app.dashboard.BundleDetailFragment;
import app.dashboard.BundlesFragment;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.backend.BackendStandIn;
import bg.telenor.mytelenor.fragments.BalanceFragment;
import bg.telenor.mytelenor.fragments.UnpaidBillsFragment;
import bg.telenor.mytelenor.ws.beans.SimpleActionItem;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The balance and bundle usage (prepaid) or the unpaid bill (postpaid), and the bundle menu with a bundle's details,
 * opened by the navigation actions the app dispatches.
 */
@RunWith(RobolectricTestRunner.class)
public class BalanceAndBundlesTest {
    private static BackendStandIn backend;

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
    public void aPrepaidCustomerSeesTheBalanceTheBundleUsageAndABundleFromTheMenu() {
        backend.setAccountType("prepaid");
        MainActivity shell = AppStart.signedIn(backend).get();
        View screen = shell.getWindow().getDecorView();
        PageNavigator.navigate(shell, new SimpleActionItem("bundleUsageDetails", null));
        assertTrue(AppStart.waitFor(() -> shell.getCurrentFragment() instanceof BalanceFragment
                && AppStart.textView(screen, "12.40") != null && AppStart.textView(screen, "Data 10 GB") != null));
        assertNotNull(AppStart.textView(screen, "6.5 GB"));
        assertNotNull(AppStart.textView(screen, "Valid till 23:59, 31.12.26"));

        PageNavigator.navigate(shell, new SimpleActionItem("bundleMenu", null));
        assertTrue(AppStart.waitFor(() -> shell.getCurrentFragment() instanceof BundlesFragment
                && AppStart.textView(screen, "Roaming 1 GB") != null));
        AppStart.tap(screen, "Roaming 1 GB");
        assertTrue(AppStart.waitFor(() -> shell.getCurrentFragment() instanceof BundleDetailFragment
                && AppStart.textView(screen, "4.99") != null));
    }

    @Test
    public void aPostpaidCustomerSeesTheUnpaidBillAndTheBundleUsage() {
        backend.setAccountType("postpaid");
        MainActivity shell = AppStart.signedIn(backend).get();
        View screen = shell.getWindow().getDecorView();
        PageNavigator.navigate(shell, new SimpleActionItem("bundleUsageDetails", null));
        assertTrue(AppStart.waitFor(() -> shell.getCurrentFragment() instanceof UnpaidBillsFragment
                && AppStart.textView(screen, "Unpaid: 24.90 EUR") != null && AppStart.textView(screen, "Data 10 GB") != null));
    }
}
