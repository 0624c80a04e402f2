package bg.telenor.mytelenor.fragments;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import app.core2.PageNavigator;
import app.dashboard.BundleDetailFragment;
import app.dashboard.BundlesFragment;
import app.model2.NavigationTarget;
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

/** Job 2: balance and bundles (prepaid), unpaid bills (postpaid), the bundle menu and a bundle's details. */
@RunWith(RobolectricTestRunner.class)
public class BalanceAndBundlesTest {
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
    public void theBundleMenuListsTheBundlesAndOneOpensItsDetails() {
        backend.setAccountType("postpaid");
        MainActivity shell = AppStart.signedIn(backend).get();
        PageNavigator.navigate(shell, new SimpleActionItem(NavigationTarget.BUNDLE_MENU.getType(), null));
        assertTrue(AppStart.waitFor(() -> shows(shell, BundlesFragment.class, "Roaming 1 GB")));

        RecyclerView menu = Screens.find(shell, BundlesFragment.class).getView().findViewById(R.id.menu_recycler_view);
        menu.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(AppStart.waitFor(() -> shows(shell, BundleDetailFragment.class, "9.99")));
        assertTrue(backend.getRequests().contains("POST /v4/bundleDetails"));
    }

    @Test
    public void postpaidBillsShowTheUnpaidAmountAndTheBundleUsage() {
        backend.setAccountType("postpaid");
        MainActivity shell = AppStart.signedIn(backend).get();
        PageNavigator.navigate(shell, new SimpleActionItem(NavigationTarget.BUNDLE_USAGE_DETAILS.getType(), null));
        assertTrue(AppStart.waitFor(() -> shows(shell, UnpaidBillsFragment.class, "24.90 EUR")
                && shows(shell, UnpaidBillsFragment.class, "Data 10 GB")));
    }

    @Test
    public void prepaidBalanceShowsTheBalanceAndTheBundleUsage() {
        backend.setAccountType("prepaid");
        MainActivity shell = AppStart.signedIn(backend).get();
        PageNavigator.navigate(shell, new SimpleActionItem(NavigationTarget.BUNDLE_USAGE_DETAILS.getType(), null));
        assertTrue(AppStart.waitFor(() -> shows(shell, BalanceFragment.class, "12.40 EUR")
                && shows(shell, BalanceFragment.class, "Data 10 GB")));
    }

    private static boolean shows(MainActivity shell, Class<? extends androidx.fragment.app.Fragment> screen, String text) {
        androidx.fragment.app.Fragment open = Screens.find(shell, screen);
        return open != null && Screens.text(open.getView()).contains(text);
    }
}
