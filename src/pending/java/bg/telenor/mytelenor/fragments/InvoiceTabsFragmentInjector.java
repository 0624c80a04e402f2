package bg.telenor.mytelenor.fragments;

import app.core2.CustomerManager;
import app.core2.SharedPreferencesManager;
import inject.Provider2;

public final class InvoiceTabsFragmentInjector {

    private Provider2<SharedPreferencesManager> sharedPreferencesManagerProvider;

    private Provider2<CustomerManager> customerManagerProvider;

    private Provider2<CustomerManager> customerManagerProvider2;

    /**
     * The CustomerManager lands in customerManager3, the field that isImpersonationAllowed()
     * reads.
     */
    public static void injectCustomerManager(InvoiceTabsFragment invoiceTabsFragment, CustomerManager customerManager) {
        invoiceTabsFragment.customerManager3 = customerManager;
    }
}
