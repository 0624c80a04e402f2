/*
 * Walks travel assistance in the signed-in shell: activation through legal info, the
 * policyholder's details and a four-digit SMS code, then a refused code, then the policy's
 * documents, co-travellers and trip history. The helpers openCodeScreen and openFromMyPolicy both
 * start from the tasStatus action through PageNavigator and return what later steps need. Since
 * one backend serves the whole class, activation in one test changes what later tests see, which
 * is why the method order is fixed. Codes are read back with getLastSentCode, and each screen is
 * recognised by its current fragment class plus visible texts.
 */
package bg.telenor.mytelenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core2.PageNavigator;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.activities.MessageActivity;
import bg.telenor.mytelenor.backend.BackendStandIn;
import bg.telenor.mytelenor.fragments.DaldaVexCoTravelersLandingFragment;
import bg.telenor.mytelenor.fragments.DaldaVexDocumentsFragment;
import bg.telenor.mytelenor.fragments.DaldaVexLegalInfoFragment;
import bg.telenor.mytelenor.fragments.DaldaVexOTPConfirmationFragment;
import bg.telenor.mytelenor.fragments.DaldaVexPolicyholderFragment;
import bg.telenor.mytelenor.fragments.DaldaVexTravelerDetailsFragment;
import bg.telenor.mytelenor.views.EditTextStateView;
import bg.telenor.mytelenor.views.inputcode.FourDigitCodeEditText;
import bg.telenor.mytelenor.ws.beans.SimpleActionItem;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

/**
 * Travel assistance, from its action (tasStatus) through the activation confirmed by an SMS code, and the policy's
 * documents, co-travellers and trips from its My policy tab.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the refusal runs while travel assistance is not active yet, the policy's screens after it
public class TravelAssistanceTest {
    /**
     * One backend for all four tests; its state carries from test to test.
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

    /**
     * Under NAME_ASCENDING, aWrongCode runs first, then this test, then travelDocuments and
     * travelersAdded ('A' < 'D' < 'e' after "travel"). So the refusal meets an inactive service
     * and the policy tests meet an active one.
     */
    @Test
    public void travelAssistanceIsActivatedWithTheCodeSentBySms() {
        MainActivity shell = AppStart.signedIn(backend).get();
        FourDigitCodeEditText code = openCodeScreen(shell);

        // The typed code is whatever the backend last sent, so no code is fixed in the test.
        code.setInputText(backend.getLastSentCode());
        shell.findViewById(R.id.btn).performClick();

        Intent message;
        // Started intents are drained until one carries the activation text in MESSAGE_EXTRA; a
        // null ends the loop, so null at the assert means no such message was started.
        do {
            message = AppStart.nextStarted();
        } while (message != null && !"Travel assistance is now active.".equals(message.getStringExtra("MESSAGE_EXTRA")));
        assertNotNull(message);
        assertEquals(MessageActivity.class.getName(), message.getComponent().getClassName());
        // Reopening the action must now offer Deactivate, which shows the state changed.
        PageNavigator.navigate(shell, new SimpleActionItem("tasStatus", null));
        assertTrue(AppStart.waitFor(() -> AppStart.textView(shell.getWindow().getDecorView(), "Deactivate") != null));
    }

    @Test
    public void aWrongCodeIsRefusedAndActivatesNothing() {
        MainActivity shell = AppStart.signedIn(backend).get();
        FourDigitCodeEditText code = openCodeScreen(shell);

        // Any code other than the sent one will do: if the backend sent 0000 the test types 1111,
        // otherwise it types 0000.
        code.setInputText("0000".equals(backend.getLastSentCode()) ? "1111" : "0000");
        shell.findViewById(R.id.btn).performClick();

        // The error text is searched under the code field, not the whole window.
        assertTrue(AppStart.waitFor(() -> AppStart.textView(code, "The code is not valid.") != null));
        assertFalse(shell.findViewById(R.id.btn).isEnabled());
        assertTrue(shell.getCurrentFragment() instanceof DaldaVexOTPConfirmationFragment);
        // No request ending in PolicyholderInfoTAS may be logged after the refusal.
        assertFalse(backend.getRequests().stream().anyMatch(r -> r.endsWith("PolicyholderInfoTAS")));
    }

    @Test
    public void travelDocumentsOfTheActivePolicyAreListed() {
        MainActivity shell = AppStart.signedIn(backend).get();
        View root = openFromMyPolicy(shell, "Documents");

        // The list is awaited through its first document; the second is then checked without
        // waiting.
        assertTrue(AppStart.waitFor(() -> shell.getCurrentFragment() instanceof DaldaVexDocumentsFragment
                && AppStart.textView(root, "Insurance certificate") != null));
        assertNotNull(AppStart.textView(root, "General terms"));
    }

    @Test
    public void travelersAddedOrChangedOnTheirScreenAreInsuredOnTheConfirmedTrip() {
        MainActivity shell = AppStart.signedIn(backend).get();
        View root = openFromMyPolicy(shell, "Co-travellers");
        assertTrue(AppStart.waitFor(() -> AppStart.textView(root, "Petar Ivanov") != null));
        // A traveller's checkbox stands beside the name, not alone on the line above it.
        TextView petar = AppStart.textView(root, "Petar Ivanov");
        View box = ((View) petar.getParent()).findViewById(R.id.cbTraveler);
        assertTrue(box.getRight() <= petar.getLeft() && box.getTop() < petar.getBottom());
        // The price's label and value, the timer's text and the divider's text stand in the containers the code hides or colours.
        View price = shell.findViewById(R.id.tas_ll_co_travelers_price);
        assertTrue(AppStart.textView(price, "Price for the trip") != null && AppStart.textView(price, "EUR") != null);
        assertNotNull(shell.findViewById(R.id.tas_rl_co_travelers_timer).findViewById(R.id.tas_tv_co_travelers_timer_left));
        assertNotNull(AppStart.textView(shell.findViewById(R.id.tas_ll_co_travelers_divider), "Co-travellers"));
        shell.findViewById(R.id.tas_btn_co_travelers_add).performClick();
        // A new traveller has nothing to remove.
        assertTrue(AppStart.waitFor(() -> shell.getCurrentFragment() instanceof DaldaVexTravelerDetailsFragment));
        assertFalse(shell.findViewById(R.id.tvDeleteTraveler).isShown());
        // The three values fill the form's first three rows in the order given.
        fillTraveler(shell, "Ivan", "Petrov", "01.02.1990");
        assertTrue(AppStart.waitFor(() -> AppStart.textView(root, "Ivan Petrov was added.") != null));
        AppStart.tap(root, "Petar Ivanov");
        // One value replaces only the first row, so the rest keep their stored values and the list
        // shows the new first name with the old surname.
        fillTraveler(shell, "Petko");
        assertTrue(AppStart.waitFor(() -> AppStart.textView(root, "Petko Ivanov") != null));

        ((View) AppStart.textView(root, "Ivan Petrov").getParent()).findViewById(R.id.cbTraveler).performClick();
        shell.findViewById(R.id.tas_btn_co_travelers_confirm).performClick();
        assertTrue(AppStart.waitFor(() -> shell.getCurrentFragment() instanceof DaldaVexOTPConfirmationFragment));
        ((FourDigitCodeEditText) shell.findViewById(R.id.et_input)).setInputText(backend.getLastSentCode());
        shell.findViewById(R.id.btn).performClick();
        // No screen is awaited after this confirm, so a pause lets it finish before the next
        // navigation reopens the action.
        AppStart.idle(500);

        openFromMyPolicy(shell, "Trip history");
        // The row holding the traveller ticked above is awaited; a second trip row is then checked
        // without waiting.
        assertTrue(AppStart.waitFor(() -> AppStart.textView(root, "Maria Ivanova, Ivan Petrov") != null));
        assertNotNull(AppStart.textView(root, "Maria Ivanova, Petar Ivanov"));
        // The trip screen's first shown text is its heading.
        assertEquals("Your trips", firstText(shell.getCurrentFragment().getView()));

        // The policyholder's row opens the policyholder's details; a co-traveller is removed from theirs.
        openFromMyPolicy(shell, "Co-travellers");
        assertTrue(AppStart.waitFor(() -> AppStart.textView(root, "Petko Ivanov") != null));
        AppStart.tap(root, "Maria Ivanova");
        assertTrue(AppStart.waitFor(() -> shell.getCurrentFragment() instanceof DaldaVexPolicyholderFragment));
        // Back returns to the co-travellers list, which is awaited again before its next row is
        // tapped.
        shell.onBackPressed();
        assertTrue(AppStart.waitFor(() -> AppStart.textView(root, "Petko Ivanov") != null));
        AppStart.tap(root, "Petko Ivanov");
        assertTrue(AppStart.waitFor(() -> shell.getCurrentFragment() instanceof DaldaVexTravelerDetailsFragment));
        AppStart.tap(root, "Remove");
        // The remove confirmation is a dialog found by tag through getFragmentManager(), not the
        // support manager that holds the screens.
        assertTrue(AppStart.waitFor(() -> shell.getFragmentManager().findFragmentByTag("activateBundleDialog") != null));
        shell.getFragmentManager().findFragmentByTag("activateBundleDialog").getView().findViewById(R.id.confirm_dialog_ok_button).performClick();
        // Removal ends on the landing screen with the added traveller kept and the renamed one
        // gone.
        assertTrue(AppStart.waitFor(() -> shell.getCurrentFragment() instanceof DaldaVexCoTravelersLandingFragment
                && AppStart.textView(root, "Ivan Petrov") != null && AppStart.textView(root, "Petko Ivanov") == null));
    }

    /** The traveller's form (add or change): its first fields typed in, the consent ticked, then saved. */
    private static void fillTraveler(MainActivity shell, String... values) {
        // The form must be current before its rows are read; getChildAt(i) returns only attached
        // rows, so a value for a row not yet bound would throw a NullPointerException.
        assertTrue(AppStart.waitFor(() -> shell.getCurrentFragment() instanceof DaldaVexTravelerDetailsFragment));
        RecyclerView form = shell.findViewById(R.id.rvTravelerInfo);
        for (int i = 0; i < values.length; i++) {
            ((EditTextStateView) form.getChildAt(i).findViewById(R.id.etInfo)).setInputText(values[i]);
        }
        // The consent is ticked by tapping its text after the fields are typed, then Continue
        // saves the form.
        AppStart.tap(shell.getWindow().getDecorView(), "The co-traveller agrees to be insured.");
        shell.findViewById(R.id.btnContinue).performClick();
    }

    /** The first shown text under the view (a screen's first line). */
    private static String firstText(View view) {
        // A TextView ends the search at once, even when its text is empty; a Button counts too,
        // being a TextView.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        // Children are searched depth first in order, and hidden ones are skipped with their
        // subtrees; a view that is neither a TextView nor a group fails the loop test and gives
        // null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            String text = child.isShown() ? firstText(child) : null;
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    /** Travel assistance -> My policy -> the item. */
    private static View openFromMyPolicy(MainActivity shell, String item) {
        // The decor view is returned so callers can keep searching the whole window across screen
        // changes.
        View root = shell.getWindow().getDecorView();
        PageNavigator.navigate(shell, new SimpleActionItem("tasStatus", null));
        assertTrue(AppStart.waitFor(() -> AppStart.textView(root, "My policy") != null));
        AppStart.tap(root, "My policy");
        // The item is awaited before the tap, since the menu may appear after My policy is tapped.
        assertTrue(AppStart.waitFor(() -> AppStart.textView(root, item) != null));
        AppStart.tap(root, item);
        return root;
    }

    /** Travel assistance (not active) -> Activate -> legal info -> policyholder -> the code screen. */
    private static FourDigitCodeEditText openCodeScreen(MainActivity shell) {
        View root = shell.getWindow().getDecorView();
        PageNavigator.navigate(shell, new SimpleActionItem("tasStatus", null));
        // Inactive must be shown, so this helper works only before activation; the method order
        // keeps both callers there.
        assertTrue(AppStart.waitFor(() -> AppStart.textView(root, "Inactive") != null));
        // The price rows show their prices for Europe and the world.
        View prices = shell.findViewById(R.id.rv_tas_about);
        // The prices are looked for inside the about list only.
        assertTrue(AppStart.textView(prices, "Europe") != null && AppStart.textView(prices, "3.99 EUR") != null);
        // The about content scrolls above the button, which keeps its height on a small screen.
        assertTrue(shell.findViewById(R.id.btn_tas_activation).getHeight() > 0);
        shell.findViewById(R.id.btn_tas_activation).performClick();

        assertTrue(AppStart.waitFor(() -> shell.getCurrentFragment() instanceof DaldaVexLegalInfoFragment
                && AppStart.textView(root, "I have read the general terms.") != null));
        // The legal screen's first shown text is its Documents heading.
        assertEquals("Documents", firstText(shell.getCurrentFragment().getView()));
        // The terms' row is one box (its layout held a second, empty one).
        RecyclerView boxes = shell.findViewById(R.id.travel_assistance_legal_info_checkboxes_recyclerview);
        assertEquals(1, ((ViewGroup) boxes.getChildAt(0)).getChildCount());
        AppStart.tap(root, "I have read the general terms.");
        // This screen and the policyholder's both have a btn_continue, so it is looked up in the
        // current fragment's view to click the right one.
        shell.getCurrentFragment().getView().findViewById(R.id.btn_continue).performClick();

        assertTrue(AppStart.waitFor(() -> shell.getCurrentFragment() instanceof DaldaVexPolicyholderFragment
                && AppStart.textView(root, "Check your details") != null));
        // The details stand in the content that the screen shows once they arrive.
        assertNotNull(AppStart.textView(shell.getCurrentFragment().getView().findViewById(R.id.ll_content), "Check your details"));
        // Each detail's row is one field (its layout held a second, empty one).
        RecyclerView details = shell.getCurrentFragment().getView().findViewById(R.id.rv_policyholder_info);
        assertEquals(1, ((ViewGroup) details.getChildAt(0)).getChildCount());
        // The details scroll above the button (and the code screen's fields above its own), which keep their height.
        assertTrue(shell.getCurrentFragment().getView().findViewById(R.id.btn_continue).getHeight() > 0);
        shell.getCurrentFragment().getView().findViewById(R.id.btn_continue).performClick();

        assertTrue(AppStart.waitFor(() -> shell.getCurrentFragment() instanceof DaldaVexOTPConfirmationFragment
                && backend.getLastSentCode() != null));
        assertTrue(shell.findViewById(R.id.btn).getHeight() > 0);
        // The code's four digits stand in a row.
        View code = shell.findViewById(R.id.et_input);
        View first = code.findViewById(R.id.code_input_first);
        View fourth = code.findViewById(R.id.code_input_fourth);
        // The fourth digit's box must sit right of the first one, with the same top.
        assertTrue(fourth.getLeft() > first.getLeft() && fourth.getTop() == first.getTop());
        return (FourDigitCodeEditText) code;
    }
}
