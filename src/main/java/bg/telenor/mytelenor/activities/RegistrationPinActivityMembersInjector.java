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
 * The setters store TelenorApi in loginService, ErrorHandler in authService, and CustomerManager
 * in sessionManager.
 */
public final class RegistrationPinActivityMembersInjector {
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
    private Provider<TelenorApi> backendFacadeProvider2;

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
