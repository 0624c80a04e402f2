/*
 * A Provider that builds a new CacheRefresher on each get and fills its cache manager and Gson
 * from the two providers through ServiceMembersInjector.
 */
package app.core2;

import app.gateway.CacheManager;
import javax.inject.Provider;
import com.google.gson.Gson;

public final class ServiceFactory implements Provider<CacheRefresher> {
    private Provider<CacheManager> cacheManagerProvider;
    private Provider<Gson> gsonProvider;

    /**
     * Leaves both providers null, so get works only on instances made with the two-argument
     * constructor.
     */
    public ServiceFactory() {
    }

    public ServiceFactory(Provider<CacheManager> cacheManagerProvider, Provider<Gson> gsonProvider) {
        this.cacheManagerProvider = cacheManagerProvider;
        this.gsonProvider = gsonProvider;
    }

    public static CacheRefresher create() {
        return new CacheRefresher();
    }

    @Override
    public CacheRefresher get() {
        CacheRefresher instance = create();
        ServiceMembersInjector.injectCacheManager(instance, cacheManagerProvider.get());
        ServiceMembersInjector.injectGson(instance, gsonProvider.get());
        return instance;
    }
}
