/*
 * Static setters that store the fragment's API client, cache clearer, customer manager and error
 * handler directly into its fields. Each setter overwrites one field with the given object; the
 * assignments compile because those fields are protected and this class shares the fragment's
 * package.
 */
package bg.telenor.mytelenor.fragments;

import app.core2.CacheClearer;
import app.core2.CustomerManager;
import app.core2.ErrorHandler;
import app.core2.SharedPreferencesManager;
import app.ws.TelenorApi;

public final class DigitalServiceFragmentInjector {

    private javax.inject.Provider<TelenorApi> backendFacadeProvider;

    private javax.inject.Provider<CacheClearer> cacheManagerProvider;

    private javax.inject.Provider<CustomerManager> customerManagerProvider;

    private javax.inject.Provider<CustomerManager> customerManagerProvider2;

    private javax.inject.Provider<ErrorHandler> errorManagerProvider;

    private javax.inject.Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

    public static void injectTelenorApi(DigitalServiceDetailsFragment instance,
                            TelenorApi telenorApi) {
        // All of the fragment's requests go through telenorApi, so this must be set before
        // onPrepareData runs.
        instance.telenorApi = telenorApi;
    }

    public static void injectCacheClearer(DigitalServiceDetailsFragment instance,
                              CacheClearer cacheManager) {
        // The fragment uses cacheClearer after a successful activation or deactivation to drop
        // digital service caches.
        instance.cacheClearer = cacheManager;
    }

    public static void injectCustomerManager(DigitalServiceDetailsFragment instance,
                                 CustomerManager customerManager) {
        instance.customerManager = customerManager;
    }

    public static void injectErrorHandler(DigitalServiceDetailsFragment instance,
                              ErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }
}
