/*
 * Checks the consent screens against one backend that is started once for the class. Each test
 * signs in, then reaches a consent either from the list opened by the "consentJourney" action or
 * by opening a ConsentFragment directly. Each test polls until the expected fragment and texts
 * appear. The decline test reads its answer back from the backend through the "consentStatus"
 * action, with the consent's id given as an action parameter.
 */
package bg.telenor.mytelenor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core2.PageNavigator;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.backend.BackendStandIn;
import bg.telenor.mytelenor.fragments.ConsentFragment;
import bg.telenor.mytelenor.fragments.ConsentsFragment;
import bg.telenor.mytelenor.ws.beans.ActionParam;
import bg.telenor.mytelenor.ws.beans.NavigationAction;
import bg.telenor.mytelenor.ws.beans.SimpleActionItem;

import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Consents: the consent journey, a consent's screen and the answer saved with the backend. */
@RunWith(RobolectricTestRunner.class)
public class ConsentsTest {
    /**
     * Shared by all tests in the class, so an answer saved by one test stays on the backend for
     * the tests that follow.
     */
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        AppStart.printBackgroundFailures();
        // Started once before any test runs.
        backend = BackendStandIn.start();
    }

    @AfterClass
    public static void stopBackend() {
        // Closed after the last test.
        backend.close();
    }

    @Test
    public void aTapOnAConsentWhileTheListIsRedrawnIsIgnored() {
        // Each test signs in anew, but all of them use the same backend.
        MainActivity shell = AppStart.signedIn(backend).get();
        View root = shell.getWindow().getDecorView();
        PageNavigator.navigate(shell, new SimpleActionItem("consentJourney", null));
        assertTrue(AppStart.waitFor(() -> shell.getCurrentFragment() instanceof ConsentsFragment
                && AppStart.textView(root, "Personal offers") != null));
        // The list's data changed and its rows are not laid out again yet: the row has no position.
        ((RecyclerView) shell.findViewById(R.id.fragment_consents_recycler_view)).getAdapter().notifyDataSetChanged();
        // Taps the row before the list is laid out again, so the row has no position yet.
        AppStart.tap(root, "Personal offers");
        // Checks at once, without waiting: the screen stays on the list, so the tap opened
        // nothing.
        assertTrue(shell.getCurrentFragment() instanceof ConsentsFragment);
    }

    @Test
    public void aConsentDeclinedInTheConsentJourneyIsSavedAndShownOnItsStatusScreen() {
        MainActivity shell = AppStart.signedIn(backend).get();
        View root = shell.getWindow().getDecorView();
        PageNavigator.navigate(shell, new SimpleActionItem("consentJourney", null));
        assertTrue(AppStart.waitFor(() -> shell.getCurrentFragment() instanceof ConsentsFragment
                && AppStart.textView(root, "Personal offers") != null));
        // the answer has no privacy policy banner: no empty image stands above the list
        assertFalse(shell.findViewById(R.id.fragment_consents_image).isShown());
        // the journey shows the tabs
        assertNotNull(AppStart.textView(shell.findViewById(android.R.id.tabs), "Home"));

        // A tap after the list has settled opens that consent's own screen.
        AppStart.tap(root, "Personal offers");
        assertTrue(AppStart.waitFor(() -> shell.getCurrentFragment() instanceof ConsentFragment
                && shell.findViewById(R.id.disagree_button).isShown()));
        // The consent's button stands below its texts.
        assertTrue(shell.findViewById(R.id.disagree_button).getTop() > shell.findViewById(R.id.consent_details).getTop());
        // Declining does not save at once; it first opens a warning dialog.
        shell.findViewById(R.id.disagree_button).performClick();
        // Lets the dialog appear before it is looked up; the lookup that follows does not poll.
        AppStart.idle(300);
        Fragment warning = shell.getFragmentManager().findFragmentByTag("confirmDeclineConsentDialog");
        assertNotNull(warning);
        // After this button the test expects to be back on the list, with the decline saved. The
        // status screen below checks that it was saved.
        warning.getView().findViewById(R.id.message_dialog_back_button).performClick();
        assertTrue(AppStart.waitFor(() -> shell.getCurrentFragment() instanceof ConsentsFragment));

        // The consent's id travels as an action parameter with the value "1", not as a field of
        // SimpleActionItem.
        NavigationAction consent = new NavigationAction();
        consent.setParams(Collections.singletonList(new ActionParam("consentId", "1")));
        PageNavigator.navigate(shell, new SimpleActionItem("consentStatus", consent));
        // "Not agreed" together with a visible agree button shows the declined answer as the
        // backend now holds it.
        assertTrue(AppStart.waitFor(() -> AppStart.textView(root, "Not agreed") != null
                && shell.findViewById(R.id.agree_button).isShown()));
    }

    @Test
    public void aConsentOpenedByItsIdWithoutTheFetchFlagIsLoadedByItsId() {
        MainActivity shell = AppStart.signedIn(backend).get();
        // The first argument is false, but the consent is still loaded by its id "1", as its title
        // appearing shows.
        shell.openFragment(ConsentFragment.newInstanceFromId(false, "1", null));
        assertTrue(AppStart.waitFor(() -> shell.getCurrentFragment() instanceof ConsentFragment
                && AppStart.textView(shell.getWindow().getDecorView(), "Personal offers") != null));
    }
}
