/*
 * Static setters that write a cache manager and a Gson into a CacheRefresher's fields;
 * ServiceFactory calls both after creating each instance.
 */
package app.core2;

import app.gateway.CacheManager;
import javax.inject.Provider;
import com.google.gson.Gson;

public final class ServiceMembersInjector {
    private Provider<CacheManager> cacheManagerProvider;
    private Provider<Gson> gsonProvider;

    public static void injectCacheManager(CacheRefresher instance, CacheManager cacheManager) {
        instance.cacheManager = cacheManager;
    }

    public static void injectGson(CacheRefresher instance, Gson gson) {
        instance.gson = gson;
    }
}
