package bg.telenor.mytelenor.fragments;

import app.ws.TelenorApi;
import app.core2.CustomerManager;
import app.core2.ErrorHandler;
import app.core2.SharedPreferencesManager;
import inject.Provider2;

/**
 * The static methods write straight into the fragment's protected fields, which is why this class
 * sits in the same package as the fragment.
 */
public final class InvoiceUsageFragmentInjector {

    private Provider2<TelenorApi> backendFacadeProvider;

    private Provider2<ErrorHandler> errorManagerProvider;

    private Provider2<CustomerManager> customerManagerProvider;

    private Provider2<SharedPreferencesManager> sharedPreferencesManagerProvider;

    public static void injectBackendFacade(InvoiceUsageFragment invoiceUsageFragment, TelenorApi
            backendFacade) {
        invoiceUsageFragment.backendFacade = backendFacade;
    }

    public static void injectErrorManager(InvoiceUsageFragment invoiceUsageFragment, ErrorHandler errorManager) {
        invoiceUsageFragment.errorManager = errorManager;
    }
}
