package bg.telenor.mytelenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import app.model2.MainTab;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.backend.BackendStandIn;
import bg.telenor.mytelenor.fragments.BillingTabsFragment;
import moremenu.MoreMenuFragment;
import offers.OffersFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shell's main tabs: the customer's account type decides the tab set; a tap on a tab shows its screen. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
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
    public void postpaidAgain() {
        backend.setAccountType("postpaid");
    }

    @Test
    public void aPostpaidCustomerSwitchesToTheOffersAndTheMoreTabs() {
        MainActivity shell = AppStart.signedIn(backend).get();
        TabHost tabs = shell.findViewById(android.R.id.tabhost);
        assertEquals(Arrays.asList("Home", "Offers", "Services", "Bills", "More"), titles(tabs));

        tabs.setCurrentTab(1);
        AppStart.idle(300);
        assertTrue(String.valueOf(shell.getCurrentFragment()), shell.getCurrentFragment() instanceof OffersFragment);

        tabs.setCurrentTab(4);
        assertTrue(AppStart.waitFor(() -> shell.getCurrentFragment() instanceof MoreMenuFragment));
    }

    @Test
    public void aPrepaidCustomerHasThePaymentsTab() {
        backend.setAccountType("prepaid");
        MainActivity shell = AppStart.signedIn(backend).get();
        TabHost tabs = shell.findViewById(android.R.id.tabhost);
        assertEquals(Arrays.asList("Home", "Offers", "Services", "Payments", "More"), titles(tabs));

        tabs.setCurrentTab(3);
        // until the tab's page is drawn, so that none of its transactions outlives the test
        assertTrue(AppStart.waitFor(() -> shell.getCurrentFragment() instanceof BillingTabsFragment
                && shell.getCurrentFragment().getChildFragmentManager().getFragments().stream().anyMatch(page -> page.getView() != null)));
    }

    /** The titles of the tabs the shell added, in the bar's order (the hidden placeholder left out). */
    private static List<String> titles(TabHost tabs) {
        List<String> titles = new ArrayList<>();
        for (MainTab tab : MainTab.values()) {
            TabHost.TabSpec spec = shadowOf(tabs).getSpecByTag(tab.getTabId());
            if (spec != null && tab != MainTab.PLACEHOLDER) {
                View indicator = shadowOf(spec).getIndicatorAsView();
                titles.add(((TextView) indicator.findViewById(R.id.tab_title)).getText().toString());
            }
        }
        return titles;
    }
}
