/*
 * Three static setters fill a RegistrationPinActivity, the screen that
 * BaseActivity.launchPinActivity starts and whose RESULT_PIN_ACCEPTED result makes BaseActivity
 * rerun its stored Task. Each setter is one assignment with no null check, so passing null stores
 * null and a repeated call replaces the earlier value.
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
 * The setters store TelenorApi in telenorApi, ErrorHandler in errorHandler, and CustomerManager
 * in pinCustomerManager.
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

    /**
     * Static, like the other two setters, so no injector instance is needed to call it.
     */
    public static void injectBackendFacade(
            RegistrationPinActivity instance,
            TelenorApi backendFacade
    ) {
        // The API facade is stored in the field named telenorApi.
        instance.telenorApi = backendFacade;
    }

    public static void injectErrorManager(
            RegistrationPinActivity instance,
            ErrorHandler errorManager
    ) {
        // ErrorHandler is stored as errorHandler.
        instance.errorHandler = errorManager;
    }
    public static void injectCustomerManager(
            RegistrationPinActivity instance,
            CustomerManager customerManager
    ) {
        // Same target name as in ConfirmPinActivity and EnterSecurityPinActivity:
        // pinCustomerManager holds the CustomerManager.
        instance.pinCustomerManager = customerManager;
    }
}
