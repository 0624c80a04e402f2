/*
 * Stores a CustomerManager in an InvoiceTabsFragment, in the field that isBottomNavHidden() reads
 * to fetch the user profile.
 */
package bg.telenor.mytelenor.fragments;

import app.core2.CustomerManager;
import app.core2.SharedPreferencesManager;
import javax.inject.Provider;

public final class InvoiceTabsFragmentInjector {

    private Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

    private Provider<CustomerManager> customerManagerProvider;

    private Provider<CustomerManager> customerManagerProvider2;

    /**
     * The CustomerManager lands in invoiceTabsCustomerManager, the field that
     * isImpersonationAllowed() reads.
     */
    public static void injectCustomerManager(InvoiceTabsFragment invoiceTabsFragment, CustomerManager customerManager) {
        // The manager must be non-null, because isBottomNavHidden() calls getUserProfile() on it
        // without a check.
        invoiceTabsFragment.invoiceTabsCustomerManager = customerManager;
    }
}
