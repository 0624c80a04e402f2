/*
 * Holds one static setter that writes a CustomerManager into a ConfirmPinActivity with a single
 * assignment and no null check, so passing null stores null and a second call replaces the earlier
 * value.
 */
package bg.telenor.mytelenor.activities;

import javax.inject.Provider;

import app.consent.ConsentController;
import app.core2.CacheClearer;
import app.core2.CacheRefresher;
import app.core2.CustomerManager;
import app.core2.ErrorHandler;
import app.core2.LogoutManager;
import app.core2.SharedPreferencesManager;
import app.gateway.NetworkInfoProvider;
import app.ws.TelenorApi;

/**
 * Sets only the CustomerManager dependency. Note that the ConfirmPinActivity field it writes is
 * named pinCustomerManager.
 */
public final class ConfirmPinActivityMembersInjector {
    private Provider<TelenorApi> backendFacadeProvider;
    private Provider<ErrorHandler> errorManagerProvider;

    private Provider<CustomerManager> customerManagerProvider;
    private Provider<CacheClearer> cacheManagerProvider;
    private Provider<NetworkInfoProvider> networkInfoManagerProvider;
    private Provider<LogoutManager> logoutManagerProvider;
    private Provider<ConsentController> consentsManagerProvider;
    private Provider<CacheRefresher> activeJourneyManagerProvider;
    private Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;
    private Provider<CustomerManager> customerManagerProvider2;

    /**
     * Static, so it can be called without any instance of this injector class.
     */
    public static void injectCustomerManager(
            ConfirmPinActivity instance,
            CustomerManager customerManager
    ) {
        // Look for this field under the name pinCustomerManager, not customerManager.
        instance.pinCustomerManager = customerManager;
    }
}
