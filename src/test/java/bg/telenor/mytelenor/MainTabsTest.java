/*
 * Drives the signed-in main screen under Robolectric against a backend started once for the class,
 * and checks which tabs the account type gives and what the tabs and the More menu open. Each test
 * gets a signed-in MainActivity from AppStart.signedIn and reads the tab bar through titles, which
 * keeps only the tab views that are shown. All tests share the backend's account type, so the
 * after-hook sets it back to postpaid. Tests that swap the More menu's answer restore it in a
 * finally block. Screens fill from backend answers, so most checks poll with AppStart.waitFor
 * instead of asserting once.
 */
package bg.telenor.mytelenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.test.core.app.ApplicationProvider;

import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.backend.BackendStandIn;
import bg.telenor.mytelenor.fragments.BillingTabsFragment;
import bg.telenor.mytelenor.fragments.PaymentSettingsFragment;
import moremenu.MoreMenuFragment;
import offers.OffersFragment;
import pin.PinFragment;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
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
    /**
     * Shared by every test of the class; what a test sets on it (account type, announced answers)
     * stays for the tests after it unless reset.
     */
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Started once before any test, so each test's sign-in already has a backend to talk to.
        backend = BackendStandIn.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @After
    public void postpaidAgain() {
        // Runs after every test whatever its outcome, so the prepaid type set by
        // aPrepaidCustomerHasThePaymentsTab never reaches the next test, in any order JUnit picks.
        backend.setAccountType("postpaid");
    }

    @Test
    public void aPostpaidCustomerSwitchesToTheOffersAndTheMoreTabsAndFromMoreToItsSettingsAndLoggingOut() {
        MainActivity shell = AppStart.signedIn(backend).get();
        TabHost tabs = shell.findViewById(android.R.id.tabhost);
        // For postpaid, Bills is fourth. titles skips hidden tab views, so only tabs the customer
        // can see are compared, in bar order.
        assertEquals(Arrays.asList("Home", "Offers", "Services", "Bills", "More"), titles(tabs));
        // No empty subtitle line (the code never fills it) pushes the toolbar's number to the top.
        assertEquals(View.GONE, shell.findViewById(R.id.toolbar_subtitle).getVisibility());

        AppStart.tap(tabs.getTabWidget(), "Offers");
        // The message argument prints the actual fragment when the check fails; the Offers
        // fragment is checked once, while More below is polled.
        assertTrue(String.valueOf(shell.getCurrentFragment()), shell.getCurrentFragment() instanceof OffersFragment);

        AppStart.tap(tabs.getTabWidget(), "More");
        assertTrue(AppStart.waitFor(() -> shell.getCurrentFragment() instanceof MoreMenuFragment));

        // From More the customer taps to the PIN and the payment settings and to logging out.
        View root = shell.getWindow().getDecorView();
        // The More menu's rows come from the backend's additionalMenus answer, so the test polls
        // until the Settings row is drawn before tapping it.
        assertTrue(AppStart.waitFor(() -> AppStart.textView(root, "Settings") != null));
        // The server names no focus group: the menu has no empty header card above it.
        assertFalse(shell.getCurrentFragment().requireView().findViewById(R.id.title_text).isShown());
        // A tab's own screen has no back arrow; a screen opened over the tabs has one.
        Toolbar toolbar = shell.findViewById(R.id.toolbar_layout);
        // The More tab is a tab's own screen, so the toolbar has no navigation icon yet.
        assertNull(toolbar.getNavigationIcon());
        // Settings leads to the PIN settings entry tapped next; AppStart.tap looks each text up
        // under the window's decor view.
        AppStart.tap(root, "Settings");
        AppStart.tap(root, "PIN settings");
        assertTrue(AppStart.waitFor(() -> shell.getCurrentFragment() instanceof PinFragment));
        // The PIN screen opens over the tabs, so now the toolbar has the back arrow.
        assertNotNull(toolbar.getNavigationIcon());
        // Back returns to the More menu; once its Payment settings row is drawn again, the arrow
        // must be gone.
        shell.onBackPressed();
        assertTrue(AppStart.waitFor(() -> AppStart.textView(root, "Payment settings") != null));
        assertNull(toolbar.getNavigationIcon());
        AppStart.tap(root, "Payment settings");
        assertTrue(AppStart.waitFor(() -> shell.getCurrentFragment() instanceof PaymentSettingsFragment));
        shell.onBackPressed();
        assertTrue(AppStart.waitFor(() -> AppStart.textView(root, "Log out") != null));
        AppStart.tap(root, "Log out");
        // Logging out first asks for confirmation in the dialog tagged "activateBundleDialog", the
        // tag the other tests' confirmation dialogs use too; the test stops there without
        // confirming.
        assertNotNull(shell.getFragmentManager().findFragmentByTag("activateBundleDialog"));

        // No screen on the way asked for content that the server does not know (e.g. its tutorial).
        Application app = ApplicationProvider.getApplicationContext();
        // getNextStartedActivity hands out the started intents one at a time and returns null once
        // none are left, so the loop checks every activity started during the test.
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            // A message screen carries its text in MESSAGE_EXTRA; for an intent without it,
            // String.valueOf gives "null", which passes. On failure all extras are printed.
            assertFalse(String.valueOf(next.getExtras()), String.valueOf(next.getStringExtra("MESSAGE_EXTRA")).startsWith("Unknown service"));
        }
    }

    @Test
    public void theMoreMenusHeaderShowsTheFocusGroupsTitleAboveItsSubtitle() throws Exception {
        // The path is resolved against the working directory, so the test needs the module root as
        // its working directory to find the backend's data file.
        JsonObject menus = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/backend/data/c1.json")),
                StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("additionalMenus");
        // deepCopy leaves menus untouched, so the finally block can put back the original answer.
        JsonObject withHeader = menus.deepCopy();
        withHeader.add("focusGroup", JsonParser.parseString("{\"title\": \"Your plan\", \"subtitle\": \"All in one place\"}"));
        // From here on, sign-ins get the copied menu that also names a focus group with a title
        // and a subtitle.
        backend.announce("additionalMenus", "result", withHeader);
        try {
            MainActivity shell = AppStart.signedIn(backend).get();
            AppStart.tap(((TabHost) shell.findViewById(android.R.id.tabhost)).getTabWidget(), "More");
            View root = shell.getWindow().getDecorView();
            assertTrue(AppStart.waitFor(() -> AppStart.textView(root, "Your plan") != null));
            // The title must be in title_text and the subtitle in subtitle_text, not the other way
            // round.
            assertEquals(R.id.title_text, AppStart.textView(root, "Your plan").getId());
            assertEquals(R.id.subtitle_text, AppStart.textView(root, "All in one place").getId());
        } finally {
            // Put back even when an assertion fails, so later tests get the menu without a header.
            backend.announce("additionalMenus", "result", menus);
        }
    }

    @Test
    public void theMoreMenuLoadedAfterAFailedRequestIsShown() throws Exception {
        JsonObject menus = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/backend/data/c1.json")),
                StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("additionalMenus");
        // An answer without its menu is shown as the menu's error.
        backend.announce("additionalMenus", "result", JsonNull.INSTANCE);
        // Signed in after the empty answer was set up, so the More tab's first load gets it.
        MainActivity shell = AppStart.signedIn(backend).get();
        TabHost tabs = shell.findViewById(android.R.id.tabhost);
        try {
            AppStart.tap(tabs.getTabWidget(), "More");
            // Both parts are needed: the More fragment must be current, and its no_data_view (the
            // error state) must be shown.
            assertTrue(AppStart.waitFor(() -> shell.getCurrentFragment() instanceof MoreMenuFragment
                    && shell.getCurrentFragment().requireView().findViewById(R.id.no_data_view).isShown()));
        } finally {
            // The full menu is back before the reload below, so that reload gets it.
            backend.announce("additionalMenus", "result", menus);
        }
        ((MoreMenuFragment) shell.getCurrentFragment()).onPrepareData();
        // After onPrepareData loads again, the Settings row shows that the complete second answer
        // replaces the error view.
        assertTrue(AppStart.waitFor(() -> AppStart.textView(shell.getWindow().getDecorView(), "Settings") != null));
    }

    @Test
    public void aPrepaidCustomerHasThePaymentsTab() {
        // postpaidAgain sets the type back after this test.
        backend.setAccountType("prepaid");
        MainActivity shell = AppStart.signedIn(backend).get();
        TabHost tabs = shell.findViewById(android.R.id.tabhost);
        // For prepaid, Payments takes the place of Bills and the other four tabs stay.
        assertEquals(Arrays.asList("Home", "Offers", "Services", "Payments", "More"), titles(tabs));

        // The Payments tab shows BillingTabsFragment, whose pages are child fragments.
        AppStart.tap(tabs.getTabWidget(), "Payments");
        // until the tab's page is drawn, so that none of its transactions outlives the test
        assertTrue(AppStart.waitFor(() -> shell.getCurrentFragment() instanceof BillingTabsFragment
                && shell.getCurrentFragment().getChildFragmentManager().getFragments().stream().anyMatch(page -> page.getView() != null)));
        // The payments tab is a tab's own screen: no back arrow.
        assertNull(((Toolbar) shell.findViewById(R.id.toolbar_layout)).getNavigationIcon());
    }

    /** The titles of the tabs shown in the bar, in its order. */
    private static List<String> titles(TabHost tabs) {
        List<String> titles = new ArrayList<>();
        // Walks every tab index but keeps only shown views. A tab view hidden at some index is
        // skipped, and the next shown title takes its place in the list.
        for (int i = 0; i < tabs.getTabWidget().getTabCount(); i++) {
            View tab = tabs.getTabWidget().getChildTabViewAt(i);
            if (tab.isShown()) {
                // Each tab view carries its label in its tab_title view.
                titles.add(((TextView) tab.findViewById(R.id.tab_title)).getText().toString());
            }
        }
        return titles;
    }
}
