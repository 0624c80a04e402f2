package bg.telenor.mytelenor.activities;

import Mj.c_2;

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
    private c_2<TelenorApi> backendFacadeProvider;
    private c_2<ErrorHandler> errorManagerProvider;

    private c_2<CustomerManager> customerManagerProvider;
    private c_2<CacheClearer> cacheManagerProvider;
    private c_2<NetworkInfoProvider> networkInfoManagerProvider;
    private c_2<LogoutManager> logoutManagerProvider;
    private c_2<ConsentController> consentsManagerProvider;
    private c_2<CacheRefresher> activeJourneyManagerProvider;
    private c_2<SharedPreferencesManager> sharedPreferencesManagerProvider;
    private c_2<CustomerManager> customerManagerProvider2;
    private c_2<ErrorHandler> errorManagerProvider2;
    private c_2<LogoutManager> logoutManagerProvider2;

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
