/*
 * Static setters that write a Gson and a cache manager into DaldaVexManager's protected fields,
 * which same-package access allows.
 */
package app.core2;

import app.gateway.CacheManager;
import javax.inject.Provider;
import com.google.gson.Gson;

public final class DaldaVexMembersInjector {
    private Provider<CacheManager> cacheManagerProvider;
    private Provider<Gson> gsonProvider;

    public static void injectCacheManager(DaldaVexManager instance, CacheManager cacheManager) {
        instance.cacheManager = cacheManager;
    }

    public static void injectGson(DaldaVexManager instance, Gson gson) {
        instance.gson = gson;
    }
}
