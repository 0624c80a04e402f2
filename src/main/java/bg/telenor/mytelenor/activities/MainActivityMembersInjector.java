/*
 * Nine static setters each store one dependency into a MainActivity field. Besides the types the
 * BaseActivity injector also handles, they cover Gson, MessageDao, TradeInLauncher and
 * TutorialDisplayer. Each setter is a single assignment with no null check, so passing null stores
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
import app.core2.MessageDao;
import app.core2.SharedPreferencesManager;
import app.core2.TutorialDisplayer;
import app.gateway.NetworkInfoProvider;
import app.tradein.TradeInLauncher;
import app.ws.TelenorApi;

import com.google.gson.Gson;

/**
 * Static setters for MainActivity, each named after the field it writes.
 */
public final class MainActivityMembersInjector {

    private Provider<TelenorApi> backendFacadeProvider;
    private Provider<ErrorHandler> errorManagerProvider;
    private Provider<CustomerManager> customerManagerProvider;
    private Provider<CacheClearer> cacheManagerProvider;
    private Provider<NetworkInfoProvider> networkInfoManagerProvider;
    private Provider<LogoutManager> logoutManagerProvider;
    private Provider<ConsentController> consentsManagerProvider;
    private Provider<TradeInLauncher> deviceHealthCheckManagerProvider;
    private Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;
    private Provider<Gson> gsonProvider;
    private Provider<CacheRefresher> activeJourneyManagerProvider;
    private Provider<MessageDao> messagesManagerProvider;
    private Provider<TutorialDisplayer> tutorialManagerProvider;
    private Provider<ErrorHandler> errorManagerProvider2;

    private Provider<LogoutManager> logoutManagerProvider2;
    private Provider<CustomerManager> customerManagerProvider2;
    private Provider<TelenorApi> backendFacadeProvider2;
    private Provider<SharedPreferencesManager> sharedPreferencesManagerProvider2;

    public static void injectGson(
            MainActivity instance,
            Gson gson
    ) {
        // The Gson instance is stored under the field name gson.
        instance.gson = gson;
    }

    public static void injectSharedPreferencesManager(
            MainActivity instance,
            SharedPreferencesManager sharedPreferencesManager
    ) { instance.sharedPreferencesManager = sharedPreferencesManager; }

    public static void injectMessageDao(
            MainActivity instance,
            MessageDao messageDao
    ) {
        // MessageDao goes into messageDao.
        instance.messageDao = messageDao;
    }

    public static void injectBackendFacade(
            MainActivity instance,
            TelenorApi backendFacade
    ) {
        instance.backendFacade = backendFacade;
    }

    public static void injectCustomerManager(
            MainActivity instance,
            CustomerManager customerManager
    ) {
        instance.customerManager = customerManager;
    }

    public static void injectDeviceHealthCheckManager(
            MainActivity instance,
            TradeInLauncher deviceHealthCheckManager
    ) {
        // A TradeInLauncher is stored in the field named deviceHealthCheckManager.
        instance.deviceHealthCheckManager = deviceHealthCheckManager;
    }

    public static void injectTutorialDisplayer(
            MainActivity instance,
            TutorialDisplayer tutorialDisplayer
    ) {
        // TutorialDisplayer goes into tutorialDisplayer.
        instance.tutorialDisplayer = tutorialDisplayer;
    }

    public static void injectErrorManager(
            MainActivity instance,
            ErrorHandler errorManager
    ) {
        instance.errorManager = errorManager;
    }

    public static void injectLogoutManager(
            MainActivity instance,
            LogoutManager logoutManager
    ) {
        instance.logoutManager = logoutManager;
    }
}
