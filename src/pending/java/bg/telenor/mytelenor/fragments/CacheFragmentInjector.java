package bg.telenor.mytelenor.fragments;

import backend.BackendFacade;
import app.core2.CacheClearer;
import app.core2.CustomerManager;
import core.ErrorHandler;
import core.SharedPreferencesManager;

/**
 * Injects the cache manager of {@link CacheFragment}.
 */
public final class CacheFragmentInjector {
    private Mj.c_2<BackendFacade> backendFacadeProvider;
    private Mj.c_2<CacheClearer> cacheManagerProvider;
    private Mj.c_2<CacheClearer> cacheManagerProvider2;
    private Mj.c_2<CustomerManager> customerManagerProvider;
    private Mj.c_2<CustomerManager> customerManagerProvider2;
    private Mj.c_2<ErrorHandler> errorManagerProvider;
    private Mj.c_2<SharedPreferencesManager> sharedPreferencesManagerProvider;

    /**
     * Assigns the field directly, so CacheFragment.cacheManager must stay visible to this package.
     */
    public static void injectCacheManager(CacheFragment fragment, CacheClearer cacheManager) {
        fragment.cacheManager = cacheManager;
    }
}
