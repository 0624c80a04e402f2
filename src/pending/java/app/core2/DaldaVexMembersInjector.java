package app.core2;

import inject.Provider2;
import com.google.gson.Gson;

public final class DaldaVexMembersInjector {
    private Provider2<CacheManager> cacheManagerProvider;
    private Provider2<Gson> gsonProvider;

    /**
     * Writes straight into the manager's fields, which are protected and share this package.
     */
    public static void injectCacheManager(DaldaVexManager instance, CacheManager cacheManager) {
        instance.cacheManager = cacheManager;
    }

    public static void injectGson(DaldaVexManager instance, Gson gson) {
        instance.gson = gson;
    }
}
