package app.core2;

import inject.Provider2;
import com.google.gson.Gson;

public final class ServiceFactory implements Provider2<CacheRefresher> {
    private Provider2<CacheManager> cacheManagerProvider;
    private Provider2<Gson> gsonProvider;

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
