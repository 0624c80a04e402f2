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
 * The setters here write into fields whose names differ from the dependency types: CustomerManager
 * goes to sessionManager, ErrorHandler to authService, and LogoutManager to pinSettings.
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
        instance.sessionManager = customerManager;
    }

    public static void injectErrorManager(
            EnterSecurityPinActivity instance,
            ErrorHandler errorManager
    ) {
        // The ErrorHandler is stored in the field named authService.
        instance.authService = errorManager;
    }

    public static void injectLogoutManager(
            EnterSecurityPinActivity instance,
            LogoutManager logoutManager
    ) {
        // The LogoutManager is stored in the field named pinSettings.
        instance.pinSettings = logoutManager;
    }
}
