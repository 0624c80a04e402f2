package bg.telenor.mytelenor.fragments;

import app.ws.TelenorApi;

import app.core2.CacheClearer;
import app.core2.CustomerManager;
import app.core2.ErrorHandler;
import app.core2.SharedPreferencesManager;

/**
 * Static setters for DaldaVexAboutFragment. The field written is what counts: the
 * CacheClearer goes into cacheClearer, the ErrorHandler into errorHandler and the TelenorApi
 * into serviceApi.
 */
public final class DaldaVexAboutFragmentMembersInjector {
    private javax.inject.Provider<CustomerManager> customerManagerProvider;
    private javax.inject.Provider<CacheClearer> mCacheManagerProvider;
    private javax.inject.Provider<ErrorHandler> mErrorManagerProvider;
    private javax.inject.Provider<TelenorApi> mFacadeProvider;
    private javax.inject.Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

    public static void injectCacheClearer(DaldaVexAboutFragment instance, CacheClearer cacheClearer) {
        instance.cacheClearer = cacheClearer;
    }

    public static void injectErrorManager(DaldaVexAboutFragment instance, ErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }

    public static void injectBackendFacade(DaldaVexAboutFragment instance, TelenorApi backendFacade) {
        instance.serviceApi = backendFacade;
    }
}
