/*
 * Drives the signed-in shell through the settings screens under Robolectric, against the backend
 * started by BackendStandIn. The tests check both what the screens show and which requests reach
 * that backend. Each test gets its shell from AppStart.signedIn and moves by tapping visible texts
 * or through PageNavigator. It polls with AppStart.waitFor, asserting the result wherever a screen
 * or request must have appeared. The backend is started once before the class and closed after it,
 * so both tests share one instance.
 */
package bg.telenor.mytelenor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TabHost;

import androidx.test.core.app.ApplicationProvider;

import app.core2.PageNavigator;
import app.core2.SharedPreferencesManager;
import app.dashboard.CustNumListFragment;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.backend.BackendStandIn;
import bg.telenor.mytelenor.fragments.AppInfoFragment;
import bg.telenor.mytelenor.fragments.TermsConditionsFragment;
import bg.telenor.mytelenor.views.EditTextStateView;
import bg.telenor.mytelenor.ws.beans.SimpleActionItem;
import language.LanguageListFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Settings: the app info, terms, privacy and language screens, a language chosen and the customer's numbers saved with
 * the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The same backend object serves every test in the class, since it is only set in startBackend
     * and closed in stopBackend.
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
    public void aCustomerNumberRenamedInThePaymentSettingsKeepsItsNewName() {
        MainActivity shell = AppStart.signedIn(backend).get();
        View root = shell.getWindow().getDecorView();
        PageNavigator.navigate(shell, new SimpleActionItem("paymentSettings", null));
        // This wait is not asserted; if the button never appears, the click on the next line fails
        // with a NullPointerException rather than an assertion.
        AppStart.waitFor(() -> shell.findViewById(R.id.customer_numbers) != null);
        shell.findViewById(R.id.customer_numbers).performClick();
        // The list counts as ready only when its fragment is current and a row reading Office is
        // bound, because every step below finds the row through that text.
        assertTrue(AppStart.waitFor(() -> shell.getCurrentFragment() instanceof CustNumListFragment
                && AppStart.textView(root, "Office") != null));

        // The row is the parent of the name's text view, so the number, the editor and the edit
        // button are looked up inside that one row and not across the whole list.
        View row = (View) AppStart.textView(root, "Office").getParent();
        // The number and its name read on one line ("number - name").
        View number = row.findViewById(R.id.txt_Customer_Number);
        View office = AppStart.textView(root, "Office");
        // Checking getRight() > 0 first proves layout ran: unlaid views have every edge at 0, and
        // 0 >= 0 with equal tops would pass on its own.
        assertTrue(number.getRight() > 0 && office.getLeft() >= number.getRight() && office.getTop() == number.getTop());
        // The name's editor shows only once the edit button is tapped.
        assertFalse(row.findViewById(R.id.et_customer_number).isShown());
        row.findViewById(R.id.btn_edit_number).performClick();
        EditText name = ((EditTextStateView) row.findViewById(R.id.et_customer_number)).getEditTextView();
        name.setText("Holiday house");
        // IME_ACTION_DONE acts as the keyboard's done key; the test relies on this action, not on
        // setText, to submit the new name.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);

        // The wait holds only once exactly two requests ending in /getStoredCustNums are logged
        // and the new name is on screen.
        assertTrue(AppStart.waitFor(() -> backend.getRequests().stream().filter(r -> r.endsWith("/getStoredCustNums")).count() == 2
                && AppStart.textView(root, "Holiday house") != null));
    }

    @Test
    public void theAppInfoTheTermsAndPrivacyDocumentsOpenFromMoreAndAChosenLanguageIsSaved() {
        MainActivity shell = AppStart.signedIn(backend).get();
        View root = shell.getWindow().getDecorView();
        // More is tapped inside the TabHost's tab widget, so other text reading More elsewhere in
        // the window can't match.
        AppStart.tap(((TabHost) shell.findViewById(android.R.id.tabhost)).getTabWidget(), "More");
        assertTrue(AppStart.waitFor(() -> AppStart.textView(root, "Settings") != null));
        AppStart.tap(root, "Settings");
        AppStart.tap(root, "About the app");
        // The about screen is ready only when its fragment is current and both the version line
        // and the licences entry are shown.
        assertTrue(AppStart.waitFor(() -> shell.getCurrentFragment() instanceof AppInfoFragment
                && AppStart.textView(root, "Version 1.0") != null && AppStart.textView(root, "Open-source licences") != null));
        fromMore(shell, "Terms and conditions");
        assertTrue(AppStart.waitFor(() -> shell.getCurrentFragment() instanceof TermsConditionsFragment
                && backend.getRequests().stream().filter(r -> r.endsWith("/getCondition")).count() == 1));
        // Terms and privacy open the same fragment class, so the getCondition count tells them
        // apart: 1 after terms, 2 after privacy.
        fromMore(shell, "Privacy policy");
        assertTrue(AppStart.waitFor(() -> shell.getCurrentFragment() instanceof TermsConditionsFragment
                && backend.getRequests().stream().filter(r -> r.endsWith("/getCondition")).count() == 2));
        fromMore(shell, "Language");
        assertTrue(AppStart.waitFor(() -> shell.getCurrentFragment() instanceof LanguageListFragment
                && AppStart.textView(root, "English") != null && AppStart.textView(root, "Български") != null));

        // Choosing English must reach both the backend's language and the stored locale, and each
        // is awaited on its own.
        AppStart.tap(root, "English");
        assertTrue(AppStart.waitFor(() -> "en".equals(backend.getLanguage())));
        // A new SharedPreferencesManager is made on every poll, so the locale is read afresh each
        // time.
        assertTrue(AppStart.waitFor(() -> "en".equals(new SharedPreferencesManager(ApplicationProvider.getApplicationContext()).getLocale())));
    }

    /** Goes back to the More menu and taps the item. */
    private static void fromMore(MainActivity shell, String item) {
        // Back leaves the screen just opened and returns to the menu; the wait below keeps the tap
        // from landing before that menu is shown.
        shell.onBackPressed();
        View root = shell.getWindow().getDecorView();
        assertTrue(AppStart.waitFor(() -> AppStart.textView(root, item) != null));
        AppStart.tap(root, item);
    }
}
