package bg.telenor.mytelenor.fragments;

import api.BackendFacade;

import app.core2.CacheClearer;
import app.core2.CustomerManager;
import core.ErrorHandler;
import app.core2.SharedPreferencesManager;

/**
 * Static setters for DaldaVexFragment. The CacheClearer goes into tasRefreshTracker, the
 * ErrorHandler into uiExecutor and the BackendFacade into daldaVexApi.
 */
public final class DaldaVexFragmentMembersInjector {
    private Mj.c_2<CustomerManager> customerManagerProvider;
    private Mj.c_2<CacheClearer> mCacheManagerProvider;
    private Mj.c_2<ErrorHandler> mErrorManagerProvider;
    private Mj.c_2<BackendFacade> mFacadeProvider;
    private Mj.c_2<SharedPreferencesManager> sharedPreferencesManagerProvider;

    public static void injectCacheManager(DaldaVexFragment instance, CacheClearer cacheManager) {
        instance.tasRefreshTracker = cacheManager;
    }

    public static void injectErrorManager(DaldaVexFragment instance, ErrorHandler errorHandler) {
        instance.uiExecutor = errorHandler;
    }

    public static void injectBackendFacade(DaldaVexFragment instance, BackendFacade backendFacade) {
        instance.daldaVexApi = backendFacade;
    }
}
