package app.core2;

import inject.Provider2;
import com.google.gson.Gson;

public final class ServiceMembersInjector {
    private Provider2<CacheManager> cacheManagerProvider;
    private Provider2<Gson> gsonProvider;

    /**
     * Writes straight into the instance's fields, so those fields must be reachable from this
     * package.
     */
    public static void injectCacheManager(CacheRefresher instance, CacheManager cacheManager) {
        instance.cacheManager = cacheManager;
    }

    public static void injectGson(CacheRefresher instance, Gson gson) {
        instance.gson = gson;
    }
}
