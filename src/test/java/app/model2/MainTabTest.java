/*
 * Checks how MainTab positions depend on AccountType. Each type's tab set leaves out the other
 * type's own tabs, with getIndex returning -1 for them. The home tab sits at 0, PLACEHOLDER comes
 * last, and a name lookup one past the end yields "". It also checks which MainTab
 * TabFragment.createFragment picks per account type, and how AccountTypeResolver maps backend
 * strings.
 */
package app.model2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import account.AccountType;

/**
 * The main tab sets of postpaid and prepaid customers, and the tab that a navigation target marks in
 * them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainTabTest {

    @Test
    public void eachAccountTypeHasItsTabSetWithThePlaceholderLast() {
        assertTrue(MainTab.BILL_INTERIM.getIndex(AccountType.POSTPAID) >= 0);
        // -1 means the tab is not in that account type's set.
        assertEquals(-1, MainTab.PAYMENTS.getIndex(AccountType.POSTPAID));
        assertTrue(MainTab.PAYMENTS.getIndex(AccountType.PREPAID) >= 0);
        assertEquals(-1, MainTab.BILL_INTERIM.getIndex(AccountType.PREPAID));

        for (AccountType type : AccountType.values()) {
            assertEquals(0, MainTab.getHomeTab(type).getIndex(type));
            // For a set of size n, PLACEHOLDER has index n - 1.
            assertEquals(MainTab.getTabs(type).size() - 1, MainTab.PLACEHOLDER.getIndex(type));
            // Index n is one past the last tab, and its name is the empty string.
            assertEquals("", MainTab.getNameForIndex(MainTab.getTabs(type).size(), type));
        }
    }

    @Test
    public void targetsMarkTheirTabInTheCustomersSet() {
        // One target resolves to a different tab per account type: VIEW_BILL_POSTPAID gives
        // VIEW_BILL_PREPAID for a prepaid customer.
        assertEquals(MainTab.VIEW_BILL_PREPAID, TabFragment.VIEW_BILL_POSTPAID.createFragment(AccountType.PREPAID));
        assertEquals(MainTab.VIEW_BILL_POSTPAID, TabFragment.VIEW_BILL_POSTPAID.createFragment(AccountType.POSTPAID));
        assertEquals(MainTab.SERVICES, TabFragment.SERVICES.createFragment(AccountType.PREPAID));
        // A tab the customer's set lacks, and no tab at all, mark the hidden placeholder.
        assertEquals(MainTab.PLACEHOLDER, TabFragment.PAYMENTS.createFragment(AccountType.POSTPAID));
        assertEquals(MainTab.PLACEHOLDER, TabFragment.NO_SELECTED.createFragment(AccountType.POSTPAID));
    }

    @Test
    public void theBackendsCustomerTypeResolvesIgnoringCase() {
        // Matching ignores case: "postpaid" and "PREPAID" both resolve, whatever the second
        // argument is.
        assertEquals(AccountType.POSTPAID, AccountType.AccountTypeResolver.resolve("postpaid", AccountType.PREPAID));
        assertEquals(AccountType.PREPAID, AccountType.AccountTypeResolver.resolve("PREPAID", AccountType.POSTPAID));
        // A value matching no type, and null below, resolve to the fallback given as the second
        // argument.
        assertEquals(AccountType.PREPAID, AccountType.AccountTypeResolver.resolve("business", AccountType.PREPAID));
        assertEquals(AccountType.PREPAID, AccountType.AccountTypeResolver.resolve(null, AccountType.PREPAID));
    }
}
