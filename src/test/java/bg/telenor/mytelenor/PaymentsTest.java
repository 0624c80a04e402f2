/*
 * Pays bills and handles stored cards through the signed-in app, against a backend started once
 * for the class. openBillPayment waits for the bill payment screen, with the amount due and the
 * stored card. A payment then goes through the shared confirmation dialog (stored card) or through
 * the bank's card page. The test fills that page by posting its form with submit and passes the
 * page's redirect to the web view client through request. bankPage, submit and request are
 * package-visible and RechargeTest uses them too. Each test issues its own invoice or stores its
 * own card.
 */
package bg.telenor.mytelenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import app.core2.PageNavigator;
import app.dashboard.CardDetailFragment;
import app.dashboard.PaymentDetailsFragment;
import app.dashboard.RecurringCardFragment;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.backend.BackendStandIn;
import bg.telenor.mytelenor.fragments.BillPaymentFragment;
import bg.telenor.mytelenor.fragments.PaymentHistoryFragment;
import bg.telenor.mytelenor.ws.beans.SimpleActionItem;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Bill payment by card (a stored card, or a card on the bank's payment page), payment history and stored cards. */
@RunWith(RobolectricTestRunner.class)
public class PaymentsTest {
    /**
     * Shared by all tests; invoices and cards added by one test stay on it for the tests after it.
     */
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
    public void aBillPaidWithTheStoredCardIsInTheHistoryAndTheCardThenPaysEveryMonth() {
        // The new invoice gives the payment screen an amount due; openBillPayment waits for the
        // pay button that this enables.
        backend.issueInvoice("INV-2026-12", new BigDecimal("31.50"));
        MainActivity shell = openBillPayment();
        View root = shell.getWindow().getDecorView();
        shell.findViewById(R.id.pay_amount_button).performClick();
        assertTrue(AppStart.waitFor(() -> shell.getFragmentManager().findFragmentByTag("activateBundleDialog") != null));
        Fragment confirm = shell.getFragmentManager().findFragmentByTag("activateBundleDialog");
        // The dialog names the stored card in its text; textView searches only inside the dialog's
        // own view.
        assertNotNull(AppStart.textView(confirm.getView(), "with the card 4111 **** **** 1111"));
        // OK pays the bill with the stored card.
        confirm.getView().findViewById(R.id.confirm_dialog_ok_button).performClick();

        // A successful payment leads to RecurringCardFragment, which offers to charge the card
        // every month.
        assertTrue(AppStart.waitFor(() -> shell.getCurrentFragment() instanceof RecurringCardFragment
                && AppStart.textView(root, "Paid ") != null));
        ((CompoundButton) shell.findViewById(R.id.fragment_recurring_card_switch)).setChecked(true);
        // Confirming with the switch on sets the card to pay every month; the card detail screen
        // checks this at the end.
        shell.findViewById(R.id.fragment_recurring_card_confirm_button).performClick();
        // The history's rows are in its pull-to-refresh layout.
        assertTrue(AppStart.waitFor(() -> shell.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f.getChildFragmentManager().getFragments().stream().anyMatch(PaymentHistoryFragment.class::isInstance))
                && AppStart.textView(shell.findViewById(R.id.refreshLayout), "4111 **** **** 1111") != null));
        // The row's sections hold their texts: the empty reason shows no line, and a tap folds the details away.
        assertFalse(shell.findViewById(R.id.ph_reason).isShown());
        // The status text sits in the row's status section.
        assertNotNull(AppStart.textView(shell.findViewById(R.id.ph_statusSection), "Completed"));
        // The tap folds the row, and the card number is in the folded part, so it disappears.
        AppStart.tap(shell.findViewById(R.id.refreshLayout), "4111 **** **** 1111");
        assertNull(AppStart.textView(shell.findViewById(R.id.refreshLayout), "4111 **** **** 1111"));

        // "paymentSettings" opens the payment settings, with the customer numbers and the stored
        // cards entries.
        PageNavigator.navigate(shell, new SimpleActionItem("paymentSettings", null));
        assertTrue(AppStart.waitFor(() -> AppStart.textView(root, "My customer numbers") != null));
        AppStart.tap(root, "Stored cards");
        assertTrue(AppStart.waitFor(() -> AppStart.textView(root, "4111 **** **** 1111") != null));
        // The card (drawn by its validity) holds its number and validity.
        assertNotNull(AppStart.textView(shell.findViewById(R.id.item_payment_card), "Valid thru"));
        // Tapping the card opens its details.
        AppStart.tap(root, "4111 **** **** 1111");
        assertTrue(AppStart.waitFor(() -> shell.getCurrentFragment() instanceof CardDetailFragment));
        // The switch shows the monthly payment set up earlier in this test.
        assertTrue(((CompoundButton) shell.findViewById(R.id.recurringSwitch)).isChecked());
    }

    @Test
    public void aHistoryRowFoldedByATapStaysFoldedWhenTheListIsDrawnAgain() {
        // Its own invoice id, so this test has a bill to pay of its own.
        backend.issueInvoice("INV-2026-12C", new BigDecimal("12.00"));
        MainActivity shell = openBillPayment();
        shell.findViewById(R.id.pay_amount_button).performClick();
        assertTrue(AppStart.waitFor(() -> shell.getFragmentManager().findFragmentByTag("activateBundleDialog") != null));
        // Confirms without checking the dialog's text; the first test covers that.
        shell.getFragmentManager().findFragmentByTag("activateBundleDialog").getView().findViewById(R.id.confirm_dialog_ok_button).performClick();
        assertTrue(AppStart.waitFor(() -> shell.getCurrentFragment() instanceof RecurringCardFragment));
        ((CompoundButton) shell.findViewById(R.id.fragment_recurring_card_switch)).setChecked(true);
        shell.findViewById(R.id.fragment_recurring_card_confirm_button).performClick();
        assertTrue(AppStart.waitFor(() -> AppStart.textView(shell.findViewById(R.id.refreshLayout), "4111 **** **** 1111") != null));
        // Folds the row. The next step rebinds every row through notifyDataSetChanged, so the fold
        // must survive a rebind for the number to stay hidden.
        AppStart.tap(shell.findViewById(R.id.refreshLayout), "4111 **** **** 1111");
        ((RecyclerView) shell.findViewById(R.id.historyRecyclerView)).getAdapter().notifyDataSetChanged();
        AppStart.idle(300);
        assertNull(AppStart.textView(shell.findViewById(R.id.refreshLayout), "4111 **** **** 1111"));
    }

    @Test
    public void theBanksCardPageRefusesAWrongCardFieldAndPaysWithTheRightOnes() throws IOException {
        backend.issueInvoice("INV-2026-12B", new BigDecimal("18.00"));
        MainActivity shell = openBillPayment();
        View root = shell.getWindow().getDecorView();
        // The payment form shows its customer number field.
        assertNotNull(AppStart.textView(root, "Customer number"));
        // A field shows no empty error line or empty icon box.
        View amount = shell.findViewById(R.id.billAmountEditText);
        // Both views are looked up inside the amount field, so a neighbour field's error or icon
        // does not count.
        assertFalse(amount.findViewById(R.id.error_view).isShown() || amount.findViewById(R.id.start_icon).isShown());
        // Choosing New card instead of the stored card makes the payment open the bank's page.
        AppStart.tap(root, "New card");
        shell.findViewById(R.id.pay_amount_button).performClick();
        // bankPage polls until the web view of PaymentDetailsFragment has loaded an address.
        WebView page = bankPage(shell);
        String form = shadowOf(page).getLastLoadedUrl();
        // The loaded address carries the payment's orderId, which the form posts back.
        String orderId = Uri.parse(form).getQueryParameter("orderId");

        // The customer types the card into the bank's page (the web view's form), as its browser sends it.
        HttpURLConnection wrong = submit(form, orderId, "4111 1111 1111 1112");
        // A refused field gives 200, with the page and its error text shown again, not a redirect.
        assertEquals(200, wrong.getResponseCode());
        assertTrue(new String(wrong.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("The card number is not valid."));
        HttpURLConnection right = submit(form, orderId, "5555 5555 5555 4444");
        // Accepted fields give a 302; submit turns off redirect following, so the Location header
        // can still be read.
        assertEquals(302, right.getResponseCode());
        // Up to here the app has not reported to the backend; that happens only once the return
        // address reaches the web view.
        assertFalse(backend.getRequests().contains("POST /v2/handleSubscriberResponse"));

        // The page sends the customer back to the return address, which the app's web view intercepts.
        String back = right.getHeaderField("Location");
        // Calls shouldInterceptRequest by hand with a GET main-frame redirect, as the web view
        // would when following the Location; the app's client handles the return address from
        // there.
        shadowOf(page).getWebViewClient().shouldInterceptRequest(page, request(back));
        assertTrue(AppStart.waitFor(() -> shell.getCurrentFragment() instanceof RecurringCardFragment
                && AppStart.textView(root, "Paid ") != null));
        // The app's report to the backend after the return address marks the payment done.
        assertTrue(backend.getRequests().contains("POST /v2/handleSubscriberResponse"));
    }

    @Test
    public void aCardDeleteTheServerRefusesLeavesTheMonthlyPaymentSwitchAsItWas() {
        // A card of its own, so this test does not touch the card the other tests pay with.
        backend.storeCard("CARD-DEL", "5555 **** **** 4444");
        MainActivity shell = AppStart.signedIn(backend).get();
        View root = shell.getWindow().getDecorView();
        PageNavigator.navigate(shell, new SimpleActionItem("paymentSettings", null));
        assertTrue(AppStart.waitFor(() -> AppStart.textView(root, "Stored cards") != null));
        AppStart.tap(root, "Stored cards");
        assertTrue(AppStart.waitFor(() -> AppStart.textView(root, "5555 **** **** 4444") != null));
        AppStart.tap(root, "5555 **** **** 4444");
        assertTrue(AppStart.waitFor(() -> shell.getCurrentFragment() instanceof CardDetailFragment));
        // A newly stored card has no monthly payment.
        assertFalse(((CompoundButton) shell.findViewById(R.id.recurringSwitch)).isChecked());

        // The card is gone on the server already, so the delete is refused.
        backend.removeCard("CARD-DEL");
        // Delete asks for confirmation in the shared dialog first.
        shell.findViewById(R.id.deleteCardButton).performClick();
        assertTrue(AppStart.waitFor(() -> shell.getFragmentManager().findFragmentByTag("activateBundleDialog") != null));
        shell.getFragmentManager().findFragmentByTag("activateBundleDialog").getView().findViewById(R.id.confirm_dialog_ok_button).performClick();
        // Polls until any request ending in /manageCard is logged, whatever its method.
        assertTrue(AppStart.waitFor(() -> backend.getRequests().stream().anyMatch(r -> r.endsWith("/manageCard"))));
        // Lets the refused answer be handled before checking that the switch is still off.
        AppStart.idle(300);
        assertFalse(((CompoundButton) shell.findViewById(R.id.recurringSwitch)).isChecked());
    }

    /** The signed-in postpaid customer opens the bill payment, where the bill due and the stored card load. */
    private static MainActivity openBillPayment() {
        MainActivity shell = AppStart.signedIn(backend).get();
        // "invoicePaymentWithCard" opens the bill payment inside a top-level fragment.
        PageNavigator.navigate(shell, new SimpleActionItem("invoicePaymentWithCard", null));
        // Three conditions: the bill payment fragment one level down, the pay button enabled once
        // the bill is loaded, and the stored card drawn.
        assertTrue(AppStart.waitFor(() -> shell.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f.getChildFragmentManager().getFragments().stream().anyMatch(BillPaymentFragment.class::isInstance))
                && shell.findViewById(R.id.pay_amount_button).isEnabled()
                && AppStart.textView(shell.getWindow().getDecorView(), "4111 **** **** 1111") != null));
        return shell;
    }

    /** Waits for the bank's card page that the payment opened in the web view (its address loaded). */
    static WebView bankPage(MainActivity shell) {
        // A one-element array lets the lambda set the view it finds, since a local captured by a
        // lambda must be effectively final.
        WebView[] page = new WebView[1];
        assertTrue(AppStart.waitFor(() -> {
            // Until PaymentDetailsFragment is current, page[0] stays null and polling goes on.
            if (shell.getCurrentFragment() instanceof PaymentDetailsFragment) {
                page[0] = shell.getCurrentFragment().getView().findViewById(R.id.web_view);
            }
            // Also waits for a loaded address, since callers read it with getLastLoadedUrl at
            // once.
            return page[0] != null && shadowOf(page[0]).getLastLoadedUrl() != null;
        }));
        return page[0];
    }

    /**
     * Posts the bank page's form as a browser would, with fixed holder, expiry and code. Spaces in
     * the number become plus signs as in form encoding, so "5555 5555 5555 4444" is sent as
     * "5555+5555+5555+4444", and the expiry's slash is sent as %2F. The connection is returned
     * unread; the caller reads its status and headers.
     */
    static HttpURLConnection submit(String page, String orderId, String number) throws IOException {
        HttpURLConnection post = (HttpURLConnection) new URL(page).openConnection();
        // Otherwise HttpURLConnection would follow the 302 itself and the caller could not read
        // Location.
        post.setInstanceFollowRedirects(false);
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        // The body is written and the stream closed here; the response is read when the caller
        // asks for the status code.
        try (OutputStream out = post.getOutputStream()) {
            out.write(("orderId=" + orderId + "&holder=Maria+Ivanova&number=" + number.replace(" ", "+")
                    + "&expiry=12%2F30&code=123").getBytes(StandardCharsets.UTF_8));
        }
        return post;
    }

    static WebResourceRequest request(String url) {
        // A minimal request carrying only the address. It is marked as a main-frame redirect GET
        // with no gesture and no headers, like the navigation that follows the bank page's 302.
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return true; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
