package bg.telenor.mytelenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.gateway.CacheManager;
import app.notification2.LimeNotificationHolder;

import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.backend.BackendStandIn;
import bg.telenor.mytelenor.fragments.HomeNotificationsFragment;
import bg.telenor.mytelenor.fragments.UnpaidBillsFragment;
import bg.telenor.mytelenor.views.LimeNotificationView;

import java.lang.reflect.Field;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The home tab: the plan, the shortcuts, the notifications pager and the greeting come from the backend; a pull
 * to refresh loads them again.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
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
    public void theHomeShowsTheBackendsSectionsAndAPullReloadsThem() throws Exception {
        MainActivity shell = AppStart.signedIn(backend).get();
        View home = shell.getCurrentFragment().requireView();
        // The greeting, the plan's bundle and digital service, a shortcut and the first notification of the pager.
        for (String text : new String[] {"Good morning, welcome back!", "Data 10 GB", "Music streaming", "Recharge",
                "Your December bill is ready."}) {
            assertTrue(text, AppStart.waitFor(() -> AppStart.textView(home, text) != null));
        }
        // The greeting band stands above the content, which starts below it.
        View band = home.findViewById(R.id.app_bar_l);
        SwipeRefreshLayout swipe = home.findViewById(R.id.swiperefreshlayoutId);
        assertTrue(AppStart.waitFor(() -> band.getHeight() > 0 && swipe.getTop() == band.getBottom()));
        // The sections show no empty line: the digital services' title has its words, and the bill block, which the
        // home never fills, stays away.
        ViewGroup sections = home.findViewById(R.id.swipe_list_container);
        for (int i = 0; i < sections.getChildCount(); i++) {
            assertEquals(0, emptyLines(sections.getChildAt(i)));
        }
        // A digital service's name shows whole under its icon in its ring.
        TextView service = AppStart.textView(home, "Music streaming");
        assertTrue(service.getHeight() >= service.getLayout().getHeight());
        // The home opens at its top. The balance's currency stands under its amount.
        assertEquals(0, home.findViewById(R.id.nestedScrollView).getScrollY());
        assertNotNull(AppStart.textView(home.findViewById(R.id.billing_info_section), "EUR"));
        // The pager's indicator has a dot for each of the two notifications.
        assertEquals(2, ((ViewGroup) home.findViewById(R.id.systemNotificationsPagerIndicator)).getChildCount());

        // The greeting goes after its seconds and the content moves up; then the list can be pulled down.
        assertTrue(AppStart.waitFor(() -> AppStart.textView(home, "Good morning") == null));
        assertTrue(AppStart.waitFor(() -> swipe.getTop() == 0));
        assertTrue(swipe.isEnabled());
        long usageLoads = loads("bundleUsage");
        long notificationLoads = loads("offers");
        pull(swipe);
        assertTrue(AppStart.waitFor(() -> loads("bundleUsage") > usageLoads && loads("offers") > notificationLoads));
        assertTrue(AppStart.waitFor(() -> !swipe.isRefreshing()));
        assertNotNull(AppStart.textView(home, "Data 10 GB"));

        // A header notification's title and text stand in its card, which takes the notification's background.
        LimeNotificationView lime = new LimeNotificationView(shell);
        lime.setData(new LimeNotificationHolder("Your bill is due", "Pay by 15 January", null, "255,255,255", "255,255,255", "0,35,64", null));
        ViewGroup card = lime.findViewById(R.id.card_promo);
        assertEquals("Your bill is due", ((TextView) card.findViewById(R.id.title_text_promo)).getText().toString());
        assertEquals("Pay by 15 January", ((TextView) card.findViewById(R.id.subtitle_text_promo)).getText().toString());
    }

    @Test
    public void theHomeBundleRowShowsItsAmountAndUnitOnceAndOpensTheUsageDetails() {
        MainActivity shell = AppStart.signedIn(backend).get();
        View home = shell.getCurrentFragment().requireView();
        assertTrue(AppStart.waitFor(() -> AppStart.textView(home, "6.5 GB Data 10 GB") != null));
        // The row shows no empty line or box beside its name.
        ViewGroup row = (ViewGroup) AppStart.textView(home, "6.5 GB Data 10 GB").getParent();
        for (int i = 0; i < row.getChildCount(); i++) {
            View line = row.getChildAt(i);
            assertTrue(!(line instanceof TextView) || !line.isShown() || ((TextView) line).length() > 0);
        }
        AppStart.tap(home, "6.5 GB Data 10 GB");
        assertTrue(AppStart.waitFor(() -> shell.getCurrentFragment() instanceof UnpaidBillsFragment));
    }

    @Test
    public void anOffersAnswerKeptWithoutItsTimesIsLoadedAgain() {
        MainActivity shell = AppStart.signedIn(backend).get();
        assertTrue(AppStart.waitFor(() -> loads("offers") > 0));
        // The offers answer that the cache holds has a result but no cache or data time.
        new CacheManager().saveResponse("offers", "{\"result\": {\"titleSystemNotifications\": \"For you\"}}");
        long offersLoads = loads("offers");
        ((HomeNotificationsFragment) shell.getCurrentFragment()).onRootFragmentDisplayed();
        assertTrue(AppStart.waitFor(() -> loads("offers") > offersLoads));
    }

    /** The text views shown without text in a view. */
    private static int emptyLines(View view) {
        int count = view instanceof TextView && view.isShown() && ((TextView) view).length() == 0 ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            count += emptyLines(((ViewGroup) view).getChildAt(i));
        }
        return count;
    }

    private static long loads(String endpoint) {
        return backend.getRequests().stream().filter(request -> request.endsWith("/" + endpoint)).count();
    }

    /** The user's pull: the pull-to-refresh layout spins and tells its listener, as it does once pulled far enough. */
    private static void pull(SwipeRefreshLayout swipe) throws ReflectiveOperationException {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }
}
