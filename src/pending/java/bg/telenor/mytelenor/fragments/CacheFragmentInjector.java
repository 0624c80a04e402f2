/*
 * A single static helper assigns a CacheClearer to the cacheManager field of a given
 * CacheFragment, writing the field directly from the same package.
 */
package bg.telenor.mytelenor.fragments;

import app.ws.TelenorApi;
import app.core2.CacheClearer;
import app.core2.CustomerManager;
import app.core2.ErrorHandler;
import app.core2.SharedPreferencesManager;

/**
 * Injects the cache manager of {@link CacheFragment}.
 */
public final class CacheFragmentInjector {
    private javax.inject.Provider<TelenorApi> backendFacadeProvider;
    private javax.inject.Provider<CacheClearer> cacheManagerProvider;
    private javax.inject.Provider<CacheClearer> cacheManagerProvider2;
    private javax.inject.Provider<CustomerManager> customerManagerProvider;
    private javax.inject.Provider<CustomerManager> customerManagerProvider2;
    private javax.inject.Provider<ErrorHandler> errorManagerProvider;
    private javax.inject.Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

    /**
     * Overwrites whatever the field held, including with null, since the argument is not checked.
     */
    public static void injectCacheManager(CacheFragment fragment, CacheClearer cacheManager) {
        fragment.cacheManager = cacheManager;
    }
}
