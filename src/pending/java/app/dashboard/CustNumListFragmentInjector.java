package app.dashboard;

import app.core2.CacheClearer;
import app.core2.CustomerManager;
import app.core2.ErrorHandler;
import app.core2.MessageDao;
import app.core2.SharedPreferencesManager;
import app.ws.TelenorApi;

import inject.Provider2;

/**
 * Assigns the fragment's protected fields directly, so it must share package app.dashboard with
 * the fragment. Only these three fields are set here.
 */
public final class CustNumListFragmentInjector {

    private Provider2<TelenorApi> backendFacadeProvider;
    private Provider2<ErrorHandler> errorManagerProvider;
    private Provider2<MessageDao> messagesManagerProvider;
    private Provider2<CacheClearer> cacheManagerProvider;
    private Provider2<CustomerManager> customerManagerProvider;
    private Provider2<SharedPreferencesManager> sharedPreferencesManagerProvider;

    public static void injectBackendFacade(CustNumListFragment instance, TelenorApi backendFacade) {
        instance.backendFacade = backendFacade;
    }

    public static void injectErrorManager(CustNumListFragment instance, ErrorHandler errorManager) {
        instance.errorManager = errorManager;
    }

    public static void injectCacheManager(CustNumListFragment instance, CacheClearer cacheManager) {
        instance.cacheManager = cacheManager;
    }

}
