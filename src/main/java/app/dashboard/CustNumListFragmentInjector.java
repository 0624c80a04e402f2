/*
 * Static helpers that each write one dependency into a protected field of CustNumListFragment,
 * which they can reach because both classes share a package.
 */
package app.dashboard;

import app.core2.CacheClearer;
import app.core2.CustomerManager;
import app.core2.ErrorHandler;
import app.core2.MessageDao;
import app.core2.SharedPreferencesManager;
import app.ws.TelenorApi;

import javax.inject.Provider;

public final class CustNumListFragmentInjector {

    private Provider<TelenorApi> backendFacadeProvider;
    private Provider<ErrorHandler> errorManagerProvider;
    private Provider<MessageDao> messagesManagerProvider;
    private Provider<CacheClearer> cacheManagerProvider;
    private Provider<CustomerManager> customerManagerProvider;
    private Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

    /**
     * There is no null check here. The fragment uses backendFacade, errorManager and cacheManager
     * without checks, so each must be set before it loads or changes data.
     */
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
