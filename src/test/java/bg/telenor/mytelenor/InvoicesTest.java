/*
 * Checks the invoices screen against one backend that is started once for the class. The single
 * test issues a new invoice on the backend before signing in, opens the screen with the "invoices"
 * action and checks the current invoice's card, both before and after it is expanded. It then
 * switches to the history tab and taps a download, which must start an ACTION_VIEW intent for the
 * invoice's PDF on the backend.
 */
package bg.telenor.mytelenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import app.core2.PageNavigator;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.backend.BackendStandIn;
import bg.telenor.mytelenor.fragments.InvoiceTabsFragment;
import bg.telenor.mytelenor.ws.beans.SimpleActionItem;

import java.math.BigDecimal;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The invoices screen (current invoice, history) opened by its navigation action, and an invoice's document. */
@RunWith(RobolectricTestRunner.class)
public class InvoicesTest {
    /**
     * Shared by the class and started once.
     */
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        AppStart.printBackgroundFailures();
        // Started before any test, so the test can issue an invoice on it before signing in.
        backend = BackendStandIn.start();
    }

    @AfterClass
    public static void stopBackend() {
        // Closed after the last test.
        backend.close();
    }

    @Test
    public void aNewInvoiceIsCurrentItsCardOpensAndTheHistoryShowsAndAnInvoiceDocumentOpensInTheBrowser() {
        // Issued before signing in, so the screen's first load already has this invoice as the
        // current one; 31.50 shows as "31.50 EUR".
        backend.issueInvoice("INV-2026-12", new BigDecimal("31.50"));
        MainActivity shell = AppStart.signedIn(backend).get();
        View screen = shell.getWindow().getDecorView();
        // Passes no NavigationAction, only the action name.
        PageNavigator.navigate(shell, new SimpleActionItem("invoices", null));
        assertTrue(AppStart.waitFor(() -> shell.getCurrentFragment() instanceof InvoiceTabsFragment
                && AppStart.textView(screen, "Unpaid") != null && AppStart.textView(screen, "31.50 EUR") != null));
        assertNotNull(AppStart.textView(screen, "Monthly bill"));
        assertNotNull(AppStart.textView(screen, "Download INV-2026-12"));
        // The customer number's label and the invoice's info row hold the texts the backend sends.
        assertNotNull(AppStart.textView(screen, "Customer number"));
        assertNotNull(AppStart.textView(screen, "You can pay it by card here."));
        // The card's details are not on screen until the card is tapped.
        assertNull(AppStart.textView(screen, "Issued"));
        // Tapping the amount expands the card and brings up its "Issued" detail.
        AppStart.tap(screen, "31.50 EUR");
        assertTrue(AppStart.waitFor(() -> AppStart.textView(screen, "Issued") != null));

        AppStart.tap(screen, "Invoice history");
        // INV-2026-10 is not issued by this test, so it must come from the backend's own data.
        assertTrue(AppStart.waitFor(() -> AppStart.textView(screen, "Download INV-2026-10") != null
                && AppStart.textView(screen, "Paid") != null));
        AppStart.tap(screen, "Download INV-2026-10");
        // The download is not shown in the app; it is handed to a browser as a started intent.
        Intent browser = AppStart.nextStarted();
        assertNotNull(browser);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The address is the backend's base URL, then the documents path, then the invoice number
        // and ".pdf".
        assertEquals(backend.getBaseUrl() + "/documents/invoices/INV-2026-10.pdf", browser.getDataString());
    }
}
