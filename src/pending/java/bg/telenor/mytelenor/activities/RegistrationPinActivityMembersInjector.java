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
 * The setters store TelenorApi in loginService, ErrorHandler in authService, and CustomerManager
 * in sessionManager.
 */
public final class RegistrationPinActivityMembersInjector {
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
    private c_2<TelenorApi> backendFacadeProvider2;

    public static void injectBackendFacade(
            RegistrationPinActivity instance,
            TelenorApi backendFacade
    ) {
        // The API facade is stored in the field named loginService.
        instance.loginService = backendFacade;
    }

    public static void injectErrorManager(
            RegistrationPinActivity instance,
            ErrorHandler errorManager
    ) {
        instance.authService = errorManager;
    }
    public static void injectCustomerManager(
            RegistrationPinActivity instance,
            CustomerManager customerManager
    ) {
        // Same target name as in ConfirmPinActivity and EnterSecurityPinActivity: sessionManager
        // holds the CustomerManager.
        instance.sessionManager = customerManager;
    }
}
