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
 * Sets only the CustomerManager dependency. Note that the ConfirmPinActivity field it writes is
 * named sessionManager.
 */
public final class ConfirmPinActivityMembersInjector {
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

    public static void injectCustomerManager(
            ConfirmPinActivity instance,
            CustomerManager customerManager
    ) {
        // Look for this field under the name sessionManager, not customerManager.
        instance.sessionManager = customerManager;
    }
}
