/*
 * Checks how the signed-in app handles links, with one BackendStandIn serving the whole class. The
 * first test resolves a browsable view link through the package manager, starts the activity that
 * takes it, and waits for the invoices screen while the backend logs a deep-link request. The
 * second passes a phone link to the shell's URL opener and checks that the shell stays open.
 */
package deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import bg.telenor.mytelenor.AppStart;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.backend.BackendStandIn;
import bg.telenor.mytelenor.fragments.InvoiceTabsFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A link that the system hands to the app opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
    /**
     * Static so that one backend is started before the first test and closed after the last,
     * shared by both tests.
     */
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
    public void aDeepLinkOpensTheScreenThatTheBackendNamesForItsCode() {
        MainActivity shell = AppStart.signedIn(backend).get();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://link.operator.example/r/INVOICES"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // The system hands the link to the activity whose filter takes it.
        ResolveInfo handler = shell.getPackageManager().resolveActivity(link, 0);
        assertEquals(MainActivity.class.getName(), handler.activityInfo.name);
        // Pinning the component to the resolved activity makes the built activity receive the link
        // just as the system would deliver it.
        link.setClassName(handler.activityInfo.packageName, handler.activityInfo.name);

        MainActivity opened = Robolectric.buildActivity(MainActivity.class, link).setup().get();

        // The fragment appears after a backend round trip, so the check polls instead of looking
        // once.
        assertTrue(AppStart.waitFor(() -> opened.getSupportFragmentManager().getFragments().stream()
                .anyMatch(InvoiceTabsFragment.class::isInstance)));
        // The logged POST shows the screen was reached through the backend's deep-link answer, not
        // from the link path alone.
        assertTrue(backend.getRequests().contains("POST /v2/deepLink"));
    }

    @Test
    public void aPhoneLinkThatAPageHandsOverIsIgnored() {
        MainActivity shell = AppStart.signedIn(backend).get();

        shell.openUrl("tel:+359888123456");
        AppStart.idle(200);

        // Only the shell's staying open is checked, after 200 ms of idling let the handover run.
        assertFalse(shell.isFinishing());
    }
}
