/*
 * Static setters that copy each collaborator straight into a field of an InvoiceDetailsFragment.
 * Each method only assigns its argument, so a second call replaces the earlier value. The fields
 * are written directly, so this class must stay in the same package as InvoiceDetailsFragment and
 * those fields must not become private.
 */
package bg.telenor.mytelenor.fragments;

import app.ws.TelenorApi;
import app.core2.CacheClearer;
import app.core2.CustomerManager;
import app.core2.ErrorHandler;
import app.core2.SharedPreferencesManager;
import javax.inject.Provider;

/**
 * Method names follow the injected type, not the target field. TelenorApi goes to
 * invoiceRepository, ErrorHandler to errorHandler, CustomerManager to invoiceCustomerManager,
 * SharedPreferencesManager to preferences, and CacheClearer to cacheClearer.
 */
public final class InvoiceFragmentInjector {

    private Provider<TelenorApi> backendFacadeProvider;

    private Provider<ErrorHandler> errorManagerProvider;

    private Provider<CustomerManager> customerManagerProvider;

    private Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

    private Provider<CacheClearer> cacheManagerProvider;

    private Provider<CustomerManager> customerManagerProvider2;

    private Provider<SharedPreferencesManager> sharedPreferencesManagerProvider2;

    public static void injectBackendFacade(InvoiceDetailsFragment invoiceDetailsFragment, TelenorApi
            backendFacade) {
        // The fragment reads this field as its invoiceRepository, so the API object is stored
        // under that name rather than under a name matching the method.
        invoiceDetailsFragment.invoiceRepository = backendFacade;
    }

    public static void injectErrorManager(InvoiceDetailsFragment invoiceDetailsFragment, ErrorHandler errorManager) {
        invoiceDetailsFragment.errorHandler = errorManager;
    }

    public static void injectCustomerManager(InvoiceDetailsFragment invoiceDetailsFragment,
                                             CustomerManager customerManager) {
        // The CustomerManager is stored under invoiceCustomerManager, so code in the fragment must
        // read that field and not a generic customerManager.
        invoiceDetailsFragment.invoiceCustomerManager = customerManager;
    }

    public static void injectSharedPreferencesManager(InvoiceDetailsFragment invoiceDetailsFragment,
                                                      SharedPreferencesManager sharedPreferencesManager) {
        // No null check is made, so passing null leaves the preferences field null.
        invoiceDetailsFragment.preferences = sharedPreferencesManager;
    }

    public static void injectCacheClearer(InvoiceDetailsFragment invoiceDetailsFragment, CacheClearer cacheClearer) {
        invoiceDetailsFragment.cacheClearer = cacheClearer;
    }
}
