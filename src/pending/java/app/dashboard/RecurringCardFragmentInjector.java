package app.dashboard;

import app.core2.CacheClearer;
import app.core2.CustomerManager;
import app.core2.ErrorHandler;
import app.core2.SharedPreferencesManager;
import app.ws.TelenorApi;

import inject.Provider2;

/**
 * Assigns the fragment's protected fields directly, so it has to stay in package app.dashboard
 * next to the fragment.
 */
public final class RecurringCardFragmentInjector {

    private Provider2<TelenorApi> backendFacadeProvider;
    private Provider2<ErrorHandler> errorManagerProvider;
    private Provider2<CacheClearer> cacheManagerProvider;
    private Provider2<CustomerManager> customerManagerProvider;
    private Provider2<SharedPreferencesManager> sharedPreferencesManagerProvider;

    public static void injectBackendFacade(RecurringCardFragment instance, TelenorApi backendFacade) {
        instance.backendFacade = backendFacade;
    }

    public static void injectErrorManager(RecurringCardFragment instance, ErrorHandler errorManager) {
        instance.errorManager = errorManager;
    }

    public static void injectCacheManager(RecurringCardFragment instance, CacheClearer cacheManager) {
        instance.cacheManager = cacheManager;
    }

}
