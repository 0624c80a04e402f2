package bg.telenor.mytelenor.fragments;

import api.BackendFacade;

import app.core2.CacheClearer;
import app.core2.CustomerManager;
import core.ErrorHandler;
import app.core2.SharedPreferencesManager;

import bg.telenor.mytelenor.ws.beans.daldaVex.ManagedTravelerHolder;

/**
 * Static setters for DaldaVexCoTravelersLandingFragment. The CacheClearer goes into
 * loadingIndicator, the ErrorHandler into requestHelper, the BackendFacade into
 * daldaVexRepository and the ManagedTravelerHolder into travelerManagedStore.
 */
public final class DaldaVexCoTravelersLandingFragmentMembersInjector {
    private Mj.c_2<CustomerManager> customerManagerProvider;
    private Mj.c_2<CacheClearer> mCacheManagerProvider;
    private Mj.c_2<ErrorHandler> mErrorManagerProvider;
    private Mj.c_2<BackendFacade> mFacadeProvider;
    private Mj.c_2<ManagedTravelerHolder> mTasDataHolderProvider;
    private Mj.c_2<SharedPreferencesManager> sharedPreferencesManagerProvider;

    public static void injectCacheManager(DaldaVexCoTravelersLandingFragment instance, CacheClearer cacheManager) {
        instance.loadingIndicator = cacheManager;
    }

    public static void injectErrorManager(DaldaVexCoTravelersLandingFragment instance, ErrorHandler errorHandler) {
        instance.requestHelper = errorHandler;
    }

    public static void injectBackendFacade(DaldaVexCoTravelersLandingFragment instance, BackendFacade backendFacade) {
        instance.daldaVexRepository = backendFacade;
    }

    public static void injectTasDataHolder(DaldaVexCoTravelersLandingFragment instance, ManagedTravelerHolder tasDataHolder) {
        instance.travelerManagedStore = tasDataHolder;
    }
}
