/*
 * Static helpers that each assign one dependency to a protected field of RecurringCardFragment,
 * which they can reach because both classes share a package.
 */
package app.dashboard;

import app.core2.CacheClearer;
import app.core2.CustomerManager;
import app.core2.ErrorHandler;
import app.core2.SharedPreferencesManager;
import app.ws.TelenorApi;

import javax.inject.Provider;

public final class RecurringCardFragmentInjector {

    private Provider<TelenorApi> backendFacadeProvider;
    private Provider<ErrorHandler> errorManagerProvider;
    private Provider<CacheClearer> cacheManagerProvider;
    private Provider<CustomerManager> customerManagerProvider;
    private Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

    /**
     * There is no null check here. The fragment dereferences cacheManager as soon as its activity
     * is created, so that field in particular must be set before then.
     */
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
