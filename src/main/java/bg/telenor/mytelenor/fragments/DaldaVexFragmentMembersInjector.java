/*
 * Fills dependency fields of an existing DaldaVexFragment. Each static method is one unchecked
 * assignment, so null is stored as given and a later call overwrites. The order of the three calls
 * does not matter, because each one touches a different field.
 */
package bg.telenor.mytelenor.fragments;

import app.ws.TelenorApi;

import app.core2.CacheClearer;
import app.core2.CustomerManager;
import app.core2.ErrorHandler;
import app.core2.SharedPreferencesManager;

/**
 * Static setters for DaldaVexFragment. The CacheClearer goes into cacheClearer, the
 * ErrorHandler into errorHandler and the TelenorApi into daldaVexApi.
 */
public final class DaldaVexFragmentMembersInjector {
    private javax.inject.Provider<CustomerManager> customerManagerProvider;
    private javax.inject.Provider<CacheClearer> mCacheManagerProvider;
    private javax.inject.Provider<ErrorHandler> mErrorManagerProvider;
    private javax.inject.Provider<TelenorApi> mFacadeProvider;
    private javax.inject.Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

    public static void injectCacheClearer(DaldaVexFragment instance, CacheClearer cacheClearer) {
        instance.cacheClearer = cacheClearer;
    }

    public static void injectErrorManager(DaldaVexFragment instance, ErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }

    /**
     * The TelenorApi lands in daldaVexApi, not in a field named after the facade.
     */
    public static void injectBackendFacade(DaldaVexFragment instance, TelenorApi backendFacade) {
        instance.daldaVexApi = backendFacade;
    }
}
