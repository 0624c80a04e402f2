/*
 * Assigns dependencies into an existing DaldaVexCoTravelersLandingFragment, with one static method
 * per field. Each method is a single unchecked assignment that overwrites any earlier value.
 * Method names and field names differ, so go by the assignment: injectTasDataHolder, for one,
 * fills travelerManagedStore.
 */
package bg.telenor.mytelenor.fragments;

import app.ws.TelenorApi;

import app.core2.CacheClearer;
import app.core2.CustomerManager;
import app.core2.ErrorHandler;
import app.core2.SharedPreferencesManager;

import bg.telenor.mytelenor.ws.beans.daldaVex.ManagedTravelerHolder;

/**
 * Static setters for DaldaVexCoTravelersLandingFragment. The CacheClearer goes into
 * cacheClearer, the ErrorHandler into errorHandler, the TelenorApi into
 * daldaVexRepository and the ManagedTravelerHolder into travelerManagedStore.
 */
public final class DaldaVexCoTravelersLandingFragmentMembersInjector {
    private javax.inject.Provider<CustomerManager> customerManagerProvider;
    private javax.inject.Provider<CacheClearer> mCacheManagerProvider;
    private javax.inject.Provider<ErrorHandler> mErrorManagerProvider;
    private javax.inject.Provider<TelenorApi> mFacadeProvider;
    private javax.inject.Provider<ManagedTravelerHolder> mTasDataHolderProvider;
    private javax.inject.Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

    public static void injectCacheClearer(DaldaVexCoTravelersLandingFragment instance, CacheClearer cacheClearer) {
        instance.cacheClearer = cacheClearer;
    }

    public static void injectErrorManager(DaldaVexCoTravelersLandingFragment instance, ErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }

    /**
     * The TelenorApi ends up in daldaVexRepository; no field named after the facade is set.
     */
    public static void injectBackendFacade(DaldaVexCoTravelersLandingFragment instance, TelenorApi backendFacade) {
        instance.daldaVexRepository = backendFacade;
    }

    /**
     * The holder passed in is stored as the same reference, so the fragment and the caller share
     * one ManagedTravelerHolder object.
     */
    public static void injectTasDataHolder(DaldaVexCoTravelersLandingFragment instance, ManagedTravelerHolder tasDataHolder) {
        instance.travelerManagedStore = tasDataHolder;
    }
}
