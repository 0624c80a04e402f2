package bg.telenor.mytelenor.fragments;

import backend.BackendFacade;
import app.core2.CustomerManager;
import core.ErrorHandler;
import app.core2.SharedPreferencesManager;
import inject.Provider2;

/**
 * The static methods write straight into the fragment's protected fields, which is why this class
 * sits in the same package as the fragment.
 */
public final class InvoiceUsageFragmentInjector {

    private Provider2<BackendFacade> backendFacadeProvider;

    private Provider2<ErrorHandler> errorManagerProvider;

    private Provider2<CustomerManager> customerManagerProvider;

    private Provider2<SharedPreferencesManager> sharedPreferencesManagerProvider;

    public static void injectBackendFacade(InvoiceUsageFragment invoiceUsageFragment, BackendFacade
            backendFacade) {
        invoiceUsageFragment.backendFacade = backendFacade;
    }

    public static void injectErrorManager(InvoiceUsageFragment invoiceUsageFragment, ErrorHandler errorManager) {
        invoiceUsageFragment.errorManager = errorManager;
    }
}
