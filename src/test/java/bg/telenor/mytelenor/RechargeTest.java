/*
 * Runs the recharge flows on a signed-in app against a backend started once for the class. Each
 * test opens a screen through PageNavigator.navigate, fills it in through the recharge fragment's
 * own views, confirms in the shared dialog and checks the backend's balance, request log or last
 * paying card. recharge finds the live RechargeFragment one level down, find looks ids up only
 * inside it, confirm waits for the "activateBundleDialog" and presses OK, and resultMessage scans
 * started intents for MessageActivity. Each test sets its own account type, and tests that add a
 * second stored card remove it in a finally block.
 */
package bg.telenor.mytelenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import app.core2.PageNavigator;
import app.dashboard.RecurringCardFragment;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.activities.MessageActivity;
import bg.telenor.mytelenor.backend.BackendStandIn;
import bg.telenor.mytelenor.fragments.DrabeVioFragment;
import bg.telenor.mytelenor.fragments.RechargeFragment;
import bg.telenor.mytelenor.views.EditTextStateView;
import bg.telenor.mytelenor.ws.beans.SimpleActionItem;
import messages.MessageType;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.HttpURLConnection;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Recharges: by voucher, from the monthly bill for another number, with a stored card or a new card on the bank's page, and the SOS credit offer. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
    /**
     * Shared by all tests; there is no after-hook, and every test sets the account type it needs.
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
    public void aVoucherTopsUpThePrepaidBalanceAndAMalformedOneIsRefused() {
        // Set before sign-in, so the signed-in app sees a prepaid customer.
        backend.setAccountType("prepaid");
        MainActivity shell = AppStart.signedIn(backend).get();
        PageNavigator.navigate(shell, new SimpleActionItem("voucherRecharge", null));
        // Also waits until phone_input holds at least 10 characters, so the screen has filled the
        // number in before the test types over it.
        assertTrue(AppStart.waitFor(() -> recharge(shell) != null && AppStart.textView(shell.getWindow().getDecorView(), "Voucher") != null
                && ((EditTextStateView) find(shell, R.id.phone_input)).getInputText().length() >= 10));
        AppStart.tap(shell.getWindow().getDecorView(), "Voucher");
        assertTrue(find(shell, R.id.voucher_input).isShown());
        EditTextStateView voucher = find(shell, R.id.voucher_input);
        // Read before the recharge, so the top-up is measured as a difference.
        BigDecimal before = backend.getBalance();
        // The customer's own number as typed in its national form.
        ((EditTextStateView) find(shell, R.id.phone_input)).setInputText("0881234567");

        // With 11 digits the button stays disabled and with 12 it is enabled, so the voucher field
        // takes 12 digits here.
        voucher.setInputText("12345678901");
        assertFalse(find(shell, R.id.recharge_button).isEnabled());
        voucher.setInputText("123456789012");
        assertTrue(find(shell, R.id.recharge_button).isEnabled());
        find(shell, R.id.recharge_button).performClick();
        // confirm presses OK in the confirmation dialog.
        confirm(shell);

        // The outcome is shown on MessageActivity, whose intent carries the message type.
        assertEquals(MessageType.SUCCESS, resultMessage().getSerializableExtra("MESSAGE_TYPE_EXTRA"));
        // The voucher adds 10 to the backend's balance.
        assertEquals(before.add(BigDecimal.TEN), backend.getBalance());
        assertTrue(backend.getRequests().contains("POST /v1/voucherRecharge"));
    }

    @Test
    public void aPostpaidCustomerTopsUpAnotherNumberFromTheMonthlyBill() {
        MainActivity shell = openMonthlyBillTopUp();
        // The button enables only once the entered number and the amount are valid.
        assertTrue(AppStart.waitFor(() -> find(shell, R.id.recharge_button).isEnabled()));
        find(shell, R.id.recharge_button).performClick();
        confirm(shell);

        assertEquals(MessageType.SUCCESS, resultMessage().getSerializableExtra("MESSAGE_TYPE_EXTRA"));
        // The monthly bill top-up uses its own request, pop2prpRecharge.
        assertTrue(backend.getRequests().contains("POST /v1/pop2prpRecharge"));
    }

    @Test
    public void aCustomAmountShortenedToAValidOneCanStillBePaid() {
        MainActivity shell = openMonthlyBillTopUp();
        EditTextStateView amount = find(shell, R.id.other_amount_input);
        amount.setInputText("55");
        // 55 is above the top of the range, so the button is off.
        assertFalse(find(shell, R.id.recharge_button).isEnabled());
        // Deleting the last digit leaves 5, within the 5-50 range.
        amount.getEditTextView().getText().delete(1, 2);
        // The button follows an edit made straight on the text, not only setInputText.
        assertTrue(find(shell, R.id.recharge_button).isEnabled());
    }

    @Test
    public void aPrepaidBalanceIsToppedUpWithTheStoredCard() {
        backend.setAccountType("prepaid");
        MainActivity shell = AppStart.signedIn(backend).get();
        View root = shell.getWindow().getDecorView();
        BigDecimal before = backend.getBalance();
        PageNavigator.navigate(shell, new SimpleActionItem("rechargeWithCard", null));
        // Waits for the stored card to be drawn and the button enabled before paying.
        assertTrue(AppStart.waitFor(() -> recharge(shell) != null && AppStart.textView(root, "4111 **** **** 1111") != null
                && find(shell, R.id.recharge_button).isEnabled()));
        find(shell, R.id.recharge_button).performClick();
        assertTrue(AppStart.waitFor(() -> shell.getFragmentManager().findFragmentByTag("activateBundleDialog") != null));
        // The dialog names the amount, written with a decimal comma, and the card.
        assertNotNull(AppStart.textView(shell.getFragmentManager().findFragmentByTag("activateBundleDialog").getView(),
                "with 10,00 EUR from the card 4111 **** **** 1111"));
        confirm(shell);

        // A successful card payment leads to RecurringCardFragment.
        assertTrue(AppStart.waitFor(() -> shell.getCurrentFragment() instanceof RecurringCardFragment));
        // The stored card top-up adds 10 to the balance.
        assertEquals(before.add(BigDecimal.TEN), backend.getBalance());
    }

    @Test
    public void ofTwoStoredCardsThePreselectedOnePaysTheRecharge() {
        backend.setAccountType("prepaid");
        // A second card, so the method list shows two stored cards.
        backend.storeCard("CARD-2", "5555 **** **** 4444");
        try {
            MainActivity shell = AppStart.signedIn(backend).get();
            PageNavigator.navigate(shell, new SimpleActionItem("rechargeWithCard", null));
            assertTrue(AppStart.waitFor(() -> recharge(shell) != null
                    && AppStart.textView(shell.getWindow().getDecorView(), "5555 **** **** 4444") != null
                    && find(shell, R.id.recharge_button).isEnabled()));
            // Pays without picking a card, so the preselected one is used.
            find(shell, R.id.recharge_button).performClick();
            confirm(shell);

            assertTrue(AppStart.waitFor(() -> shell.getCurrentFragment() instanceof RecurringCardFragment));
            // getLastPaymentCard shows that the first stored card was charged, not the one added
            // here.
            assertEquals("4111 **** **** 1111", backend.getLastPaymentCard());
        } finally {
            // The other tests' method lists (the screen lays out only the rows that fit) have the one stored card.
            backend.removeCard("CARD-2");
        }
    }

    @Test
    public void theStoredCardTheCustomerPicksStaysCheckedWhenTheListIsDrawnAgain() {
        backend.setAccountType("prepaid");
        backend.storeCard("CARD-2", "5555 **** **** 4444");
        try {
            MainActivity shell = AppStart.signedIn(backend).get();
            View root = shell.getWindow().getDecorView();
            PageNavigator.navigate(shell, new SimpleActionItem("rechargeWithCard", null));
            assertTrue(AppStart.waitFor(() -> recharge(shell) != null
                    && AppStart.textView(root, "5555 **** **** 4444") != null));
            // Picks the second card; the card rows are compound buttons, so the text view found is
            // the button itself.
            AppStart.tap(root, "5555 **** **** 4444");
            // As when the rows scroll out of sight and back.
            ((RecyclerView) find(shell, R.id.rv_payment_buttons)).getAdapter().notifyDataSetChanged();
            // Lets the rebind run before the checks.
            AppStart.idle(300);
            // After the rebind, only the picked card is checked.
            assertTrue(((CompoundButton) AppStart.textView(root, "5555 **** **** 4444")).isChecked());
            assertFalse(((CompoundButton) AppStart.textView(root, "4111 **** **** 1111")).isChecked());
        } finally {
            // Removed even when an assertion fails.
            backend.removeCard("CARD-2");
        }
    }

    @Test
    public void aPrepaidBalanceIsToppedUpWithANewCardOnTheBanksPage() throws IOException {
        backend.setAccountType("prepaid");
        MainActivity shell = AppStart.signedIn(backend).get();
        View root = shell.getWindow().getDecorView();
        BigDecimal before = backend.getBalance();
        PageNavigator.navigate(shell, new SimpleActionItem("rechargeWithCard", null));
        assertTrue(AppStart.waitFor(() -> recharge(shell) != null && AppStart.textView(root, "New card") != null
                && find(shell, R.id.recharge_button).isEnabled()));
        // New card makes the recharge open the bank's page instead of the confirmation dialog.
        AppStart.tap(root, "New card");
        find(shell, R.id.recharge_button).performClick();
        WebView page = PaymentsTest.bankPage(shell);
        String form = shadowOf(page).getLastLoadedUrl();
        // The bank page accepts this number and answers with a 302 to the return address.
        HttpURLConnection paid = PaymentsTest.submit(form, Uri.parse(form).getQueryParameter("orderId"), "5555 5555 5555 4444");
        assertEquals(302, paid.getResponseCode());
        // Passes the return address to the app's web view client, as the web view would.
        shadowOf(page).getWebViewClient().shouldInterceptRequest(page, PaymentsTest.request(paid.getHeaderField("Location")));

        assertTrue(AppStart.waitFor(() -> shell.getCurrentFragment() instanceof RecurringCardFragment));
        // The new card top-up adds 10 to the balance too.
        assertEquals(before.add(BigDecimal.TEN), backend.getBalance());
    }

    @Test
    public void theSosCreditOfferIsTakenOnTheBalance() {
        backend.setAccountType("prepaid");
        MainActivity shell = AppStart.signedIn(backend).get();
        View root = shell.getWindow().getDecorView();
        BigDecimal before = backend.getBalance();
        // "sosCredit" opens DrabeVioFragment with the offer to take 2 EUR.
        PageNavigator.navigate(shell, new SimpleActionItem("sosCredit", null));
        assertTrue(AppStart.waitFor(() -> shell.getCurrentFragment() instanceof DrabeVioFragment
                && AppStart.textView(root, "Take 2 EUR") != null));
        // No confirm call follows: the tap alone takes the offer, and the test goes straight to
        // the result message.
        AppStart.tap(root, "Take 2 EUR");

        assertEquals(MessageType.SUCCESS, resultMessage().getSerializableExtra("MESSAGE_TYPE_EXTRA"));
        // The offer adds 2 to the balance.
        assertEquals(before.add(new BigDecimal("2")), backend.getBalance());
    }

    /** A postpaid customer opens the top-up of another number paid with the monthly bill, and enters the number. */
    private static MainActivity openMonthlyBillTopUp() {
        // Set here, so every test using this helper gets a postpaid customer whatever type the
        // test before it left.
        backend.setAccountType("postpaid");
        MainActivity shell = AppStart.signedIn(backend).get();
        // "rechargePost2Pre" opens the recharge screen with the monthly bill option.
        PageNavigator.navigate(shell, new SimpleActionItem("rechargePost2Pre", null));
        assertTrue(AppStart.waitFor(() -> recharge(shell) != null
                && AppStart.textView(shell.getWindow().getDecorView(), "Pay with the monthly bill") != null));
        AppStart.tap(shell.getWindow().getDecorView(), "Pay with the monthly bill");
        ((EditTextStateView) find(shell, R.id.phone_input)).setInputText("0887654321");
        // Returned with another number typed in and the monthly bill picked, ready for the amount.
        return shell;
    }

    private static RechargeFragment recharge(MainActivity shell) {
        // Looks only at child fragments of top-level fragments and keeps the first
        // RechargeFragment with a view. It returns null until the screen is drawn, so the waits
        // use it as a readiness check.
        return shell.getSupportFragmentManager().getFragments().stream()
                .flatMap(f -> f.getChildFragmentManager().getFragments().stream())
                .filter(RechargeFragment.class::isInstance).map(RechargeFragment.class::cast)
                .filter(f -> f.getView() != null).findFirst().orElse(null);
    }

    /** The recharge screen's view of that id (the home screen, kept behind it, has a recharge button too). */
    private static <T extends View> T find(MainActivity shell, int id) {
        // Callers use it only once recharge returns non-null; in the waits, && stops before find
        // while recharge is still null.
        return recharge(shell).getView().findViewById(id);
    }

    /** The message screen that the app opens next (passing over other screens it starts), or null. */
    private static Intent resultMessage() {
        // Takes started intents in order until none are left, skipping any screen other than
        // MessageActivity.
        for (Intent next = AppStart.nextStarted(); next != null; next = AppStart.nextStarted()) {
            // An intent with no component set is skipped, hence the null check.
            if (next.getComponent() != null && MessageActivity.class.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    private static void confirm(MainActivity shell) {
        // Polls, since the dialog may be added only after the click has been handled.
        assertTrue(AppStart.waitFor(() -> shell.getFragmentManager().findFragmentByTag("activateBundleDialog") != null));
        Fragment dialog = shell.getFragmentManager().findFragmentByTag("activateBundleDialog");
        // The OK button is looked up in the dialog's view, so that view must exist.
        assertNotNull(dialog.getView());
        dialog.getView().findViewById(R.id.confirm_dialog_ok_button).performClick();
    }
}
