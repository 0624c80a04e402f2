/*
 * Writes each dependency straight into a BaseManager's package-private field, with one static
 * setter per field. Those fields are what BaseManager's getters return, so a getter returns null
 * until its setter has run.
 */
package app.core;

import app.core2.ErrorHandler;
import app.core2.SharedPreferencesManager;
import app.gateway.CacheManager;
import app.ws.TelenorApi;

/**
 * Static setters that write the graph's objects straight into BaseManager fields, as the other
 * members injectors do.
 */
public final class BaseManagerInjector {

    /**
     * Holds only static setters and is never instantiated.
     */
    private BaseManagerInjector() {
    }

    public static void injectApiService(BaseManager instance, TelenorApi apiService) {
        instance.apiService = apiService;
    }

    public static void injectErrorHandler(BaseManager instance, ErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }

    public static void injectLocaleManager(BaseManager instance, SharedPreferencesManager localeManager) {
        instance.localeManager = localeManager;
    }

    public static void injectCacheManager(BaseManager instance, CacheManager cacheManager) {
        instance.cacheManager = cacheManager;
    }
}
