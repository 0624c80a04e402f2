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
 * The setters here write the activity's own fields: CustomerManager goes to pinCustomerManager,
 * ErrorHandler to errorHandler, and LogoutManager to pinLogoutManager, names that do not hide
 * BaseActivity's fields of the same types.
 */
public final class EnterSecurityPinActivityMembersInjector {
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
    private Provider<ErrorHandler> errorManagerProvider2;
    private Provider<LogoutManager> logoutManagerProvider2;

    public static void injectCustomerManager(
            EnterSecurityPinActivity instance,
            CustomerManager customerManager
    ) {
        instance.pinCustomerManager = customerManager;
    }

    public static void injectErrorManager(
            EnterSecurityPinActivity instance,
            ErrorHandler errorManager
    ) {
        instance.errorHandler = errorManager;
    }

    public static void injectLogoutManager(
            EnterSecurityPinActivity instance,
            LogoutManager logoutManager
    ) {
        // The LogoutManager is stored in the field named pinLogoutManager.
        instance.pinLogoutManager = logoutManager;
    }
}
