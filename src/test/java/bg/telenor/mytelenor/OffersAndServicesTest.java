/*
 * Opens offers and services screens by passing navigation actions (a SimpleActionItem with an
 * action name and an optional NavigationAction) to PageNavigator.navigate on a signed-in
 * MainActivity. It then checks the screen each action leads to against data from a backend started
 * once for the class. Class setup clears the process-wide OffersLoader before the backend starts,
 * so offers are loaded from this class's backend. The services test also confirms an activation
 * through the shared confirmation dialog and checks that the request reached the backend.
 */
package bg.telenor.mytelenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core2.PageNavigator;
import app.dashboard.ServiceDetailsFragment;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.backend.BackendStandIn;
import bg.telenor.mytelenor.fragments.DaldaVexFragment;
import bg.telenor.mytelenor.fragments.DigitalServiceDetailsFragment;
import bg.telenor.mytelenor.fragments.SpecialOfferFragment;
import bg.telenor.mytelenor.ws.beans.ActionParam;
import bg.telenor.mytelenor.ws.beans.NavigationAction;
import bg.telenor.mytelenor.ws.beans.SimpleActionItem;

import java.util.Collections;

import offers.OffersLoader;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Offers and services, opened by the navigation actions the app dispatches. */
@RunWith(RobolectricTestRunner.class)
public class OffersAndServicesTest {
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        AppStart.printBackgroundFailures();
        // The offers loader lives as long as the process (bound to its first app); each test class starts anew.
        OffersLoader.Companion.clearInstance();
        backend = BackendStandIn.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Test
    public void aServiceFromTheServicesListIsActivatedOnceTheCustomerConfirms() {
        MainActivity shell = AppStart.signedIn(backend).get();
        // "services" with no NavigationAction opens the services list; "Call waiting" is one of
        // its entries from the backend.
        PageNavigator.navigate(shell, new SimpleActionItem("services", null));
        // Unlike the other waits in this class, this one's result is not asserted.
        AppStart.waitFor(() -> AppStart.textView(shell.getWindow().getDecorView(), "Call waiting") != null);
        AppStart.tap(shell.getWindow().getDecorView(), "Call waiting");
        assertTrue(AppStart.waitFor(() -> shell.getCurrentFragment() instanceof ServiceDetailsFragment
                && shell.findViewById(R.id.activate_button).isShown()));
        // The service is not active yet, so the details show the activate button and no deactivate
        // button.
        assertEquals("Activate service", ((TextView) shell.findViewById(R.id.activate_button)).getText().toString());
        // Its details list shows the static card; the card of a type the app doesn't know stays an empty row.
        assertTrue(AppStart.waitFor(() -> AppStart.textView(shell.getWindow().getDecorView(), "A second call is announced") != null));

        shell.findViewById(R.id.activate_button).performClick();
        // AppStart.idle(300) lets pending work run, and then the dialog is looked up once by its
        // tag without polling.
        AppStart.idle(300);
        Fragment confirm = shell.getFragmentManager().findFragmentByTag("activateBundleDialog");
        assertNotNull(confirm);
        // OK in the confirmation dialog sends the activation to the backend.
        confirm.getView().findViewById(R.id.confirm_dialog_ok_button).performClick();

        // Once the activation answer is handled, the screen swaps the activate button for the
        // deactivate one.
        assertTrue(AppStart.waitFor(() -> shell.findViewById(R.id.deactivate_button).isShown()));
        assertEquals(View.GONE, shell.findViewById(R.id.activate_button).getVisibility());
        // The backend's request log holds entries as method and path, so this proves the
        // activation POST was sent.
        assertTrue(backend.getRequests().contains("POST /v2/activateService"));
    }

    @Test
    public void aDigitalServiceActionOpensTheServiceDetailsFromTheBackend() {
        MainActivity shell = AppStart.signedIn(backend).get();
        NavigationAction service = new NavigationAction();
        // The service to show is passed as an action param named digitalServiceId; the details
        // screen loads "D-1" from the backend, whose title is "Music streaming".
        service.setParams(Collections.singletonList(new ActionParam("digitalServiceId", "D-1")));
        PageNavigator.navigate(shell, new SimpleActionItem("digitalServiceDetails", service));
        assertTrue(AppStart.waitFor(() -> shell.getCurrentFragment() instanceof DigitalServiceDetailsFragment
                && AppStart.textView(shell.getWindow().getDecorView(), "Music streaming") != null));
        // The digital service screen has its own activate button id, button_activate_option, not
        // the activate_button of ServiceDetailsFragment.
        assertEquals("Activate service", ((TextView) shell.findViewById(R.id.button_activate_option)).getText().toString());
    }

    @Test
    public void anOfferOnTheOffersTabOpensItsDetails() {
        MainActivity shell = AppStart.signedIn(backend).get();
        // "offersList" opens the offers, where "Winter data" is an offer served by the backend.
        PageNavigator.navigate(shell, new SimpleActionItem("offersList", null));
        assertTrue(AppStart.waitFor(() -> AppStart.textView(shell.getWindow().getDecorView(), "Winter data") != null));
        AppStart.tap(shell.getWindow().getDecorView(), "Winter data");
        assertTrue(AppStart.waitFor(() -> shell.getCurrentFragment() instanceof SpecialOfferFragment
                && AppStart.textView(shell.getWindow().getDecorView(), "20 GB of mobile data") != null));
        // A plain detail row shows its label and value only (no empty link or drop-down title beside them).
        View row = (View) AppStart.textView(shell.getWindow().getDecorView(), "20 GB of mobile data").getParent();
        // The row is the value text's parent; two children means no further view was added to it.
        assertEquals(2, ((ViewGroup) row).getChildCount());
    }

    @Test
    public void aServicesShortcutOpensItsScreen() {
        MainActivity shell = AppStart.signedIn(backend).get();
        // "servicesShortcuts" opens the shortcuts screen; "Travel assistance" is one of its
        // shortcuts.
        PageNavigator.navigate(shell, new SimpleActionItem("servicesShortcuts", null));
        assertTrue(AppStart.waitFor(() -> AppStart.textView(shell.getWindow().getDecorView(), "Travel assistance") != null));
        // Without a focus group the header card stays hidden, and a shortcut without a badge shows no empty badge.
        View shortcuts = shell.getCurrentFragment().getView();
        // isShown is false when the view or any of its parents is not visible, so this holds
        // whether the header itself or its container is hidden.
        assertFalse(shortcuts.findViewById(R.id.header_container).isShown());
        // findViewById returns the first matching view, so this checks the first shortcut's badge.
        assertFalse(shortcuts.findViewById(R.id.as_badge).isShown());
        AppStart.tap(shell.getWindow().getDecorView(), "Travel assistance");
        // The shortcut opens DaldaVexFragment.
        assertTrue(AppStart.waitFor(() -> shell.getCurrentFragment() instanceof DaldaVexFragment));
    }
}
