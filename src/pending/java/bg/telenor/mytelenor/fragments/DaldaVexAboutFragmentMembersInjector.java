package bg.telenor.mytelenor.fragments;

import api.BackendFacade;

import app.core2.CacheClearer;
import app.core2.CustomerManager;
import core.ErrorHandler;
import app.core2.SharedPreferencesManager;

/**
 * Static setters for DaldaVexAboutFragment. The field written is what counts: the
 * CacheClearer goes into progressView, the ErrorHandler into errorHandler and the BackendFacade
 * into serviceApi.
 */
public final class DaldaVexAboutFragmentMembersInjector {
    private Mj.c_2<CustomerManager> customerManagerProvider;
    private Mj.c_2<CacheClearer> mCacheManagerProvider;
    private Mj.c_2<ErrorHandler> mErrorManagerProvider;
    private Mj.c_2<BackendFacade> mFacadeProvider;
    private Mj.c_2<SharedPreferencesManager> sharedPreferencesManagerProvider;

    public static void injectCacheManager(DaldaVexAboutFragment instance, CacheClearer cacheManager) {
        instance.progressView = cacheManager;
    }

    public static void injectErrorManager(DaldaVexAboutFragment instance, ErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }

    public static void injectBackendFacade(DaldaVexAboutFragment instance, BackendFacade backendFacade) {
        instance.serviceApi = backendFacade;
    }
}
