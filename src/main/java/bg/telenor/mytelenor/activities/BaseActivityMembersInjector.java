/*
 * Static setters that each assign one dependency into a protected field of a BaseActivity with a
 * single plain assignment. No value is checked for null, and calling a setter again replaces the
 * earlier value. sharedPreferencesManager must be set before BaseActivity.onCreate reaches its
 * locale step, and consentsManager before the consent step outside unit-test mode, because
 * onCreate calls both directly.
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

public final class BaseActivityMembersInjector {
    private Provider<TelenorApi> backendFacadeProvider;
    private Provider<ErrorHandler> errorManagerProvider;

    private Provider<CustomerManager> customerManagerProvider;
    private Provider<CacheClearer> cacheManagerProvider;
    private Provider<NetworkInfoProvider> networkInfoManagerProvider;
    private Provider<LogoutManager> logoutManagerProvider;
    private Provider<ConsentController> consentsManagerProvider;
    private Provider<CacheRefresher> activeJourneyManagerProvider;
    private Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

    public static void injectBackendFacade(
            BaseActivity instance,
            TelenorApi backendFacade
    ) {
        // backendFacade serves the auth-status request in onStart and the roaming request in
        // fetchRoamingStatus.
        instance.backendFacade = backendFacade;
    }

    public static void injectErrorManager(
            BaseActivity instance,
            ErrorHandler errorManager
    ) {
        instance.errorManager = errorManager;
    }
    public static void injectCustomerManager(
            BaseActivity instance,
            CustomerManager customerManager
    ) {
        instance.customerManager = customerManager;
    }

    public static void injectCacheManager(
            BaseActivity instance,
            CacheClearer cacheManager
    ) {
        instance.cacheManager = cacheManager;
    }

    public static void injectNetworkInfoManager(
            BaseActivity instance,
            NetworkInfoProvider networkInfoManager
    ) {
        // Supplies the MCC that handleRoamingState compares with the server's list.
        instance.networkInfoManager = networkInfoManager;
    }

    public static void injectLogoutManager(
            BaseActivity instance,
            LogoutManager logoutManager
    ) {
        // logout() delegates to this manager.
        instance.logoutManager = logoutManager;
    }

    public static void injectConsentsManager(
            BaseActivity instance,
            ConsentController consentsManager
    ) {
        instance.consentsManager = consentsManager;
    }

    public static void injectActiveJourneyManager(
            BaseActivity instance,
            CacheRefresher activeJourneyManager
    ) {
        // activeJourneyReceiver calls refreshCache on it when a matching journey broadcast
        // arrives.
        instance.activeJourneyManager = activeJourneyManager;
    }

    public static void injectSharedPreferencesManager(
            BaseActivity instance,
            SharedPreferencesManager sharedPreferencesManager
    ) {
        instance.sharedPreferencesManager = sharedPreferencesManager;
    }
}
