/*
 * Copies the API facade and the error handler into an InvoiceUsageFragment's protected fields.
 * loadUsage reads both, so they must be set before it runs.
 */
package bg.telenor.mytelenor.fragments;

import app.ws.TelenorApi;
import app.core2.CustomerManager;
import app.core2.ErrorHandler;
import app.core2.SharedPreferencesManager;
import javax.inject.Provider;

public final class InvoiceUsageFragmentInjector {

    private Provider<TelenorApi> backendFacadeProvider;

    private Provider<ErrorHandler> errorManagerProvider;

    private Provider<CustomerManager> customerManagerProvider;

    private Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

    public static void injectBackendFacade(InvoiceUsageFragment invoiceUsageFragment, TelenorApi
            backendFacade) {
        // Stored under backendFacade, which loadUsage uses to call getInvoiceDetailsUsage.
        invoiceUsageFragment.backendFacade = backendFacade;
    }

    public static void injectErrorManager(InvoiceUsageFragment invoiceUsageFragment, ErrorHandler errorManager) {
        // Stored under errorManager, which is handed to each ApiCallback that loadUsage creates.
        invoiceUsageFragment.errorManager = errorManager;
    }
}
