package offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.core2.PageNavigator;
import app.storelocator.StoreLocatorFragment;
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

/** The offers tab, from the "offersList" action: the offers load in the server's order and open their targets. */
@RunWith(RobolectricTestRunner.class)
public class OffersListTest {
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
    public void theOffersListLoadsAndAnOfferOpensItsTarget() {
        MainActivity shell = AppStart.signedIn(backend).get();
        PageNavigator.navigate(shell, new SimpleActionItem("offersList", null));
        AppStart.idle(300);
        OffersFragment offers = null;
        for (Fragment fragment : shell.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OffersFragment) {
                offers = (OffersFragment) fragment;
            }
        }
        assertTrue("no offers tab", offers != null);
        RecyclerView list = offers.requireView().findViewById(R.id.scroll_recycler_view);
        assertTrue(AppStart.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        TextView title = list.getChildAt(0).findViewById(R.id.title_text);
        assertEquals("Roaming 1 GB", title.getText().toString());
        list.getChildAt(0).performClick();
        AppStart.idle(300);
        assertTrue(shell.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof StoreLocatorFragment));
    }
}
