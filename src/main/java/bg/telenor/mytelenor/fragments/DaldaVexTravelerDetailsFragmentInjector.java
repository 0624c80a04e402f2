/*
 * Static setters that store a cache clearer, an error handler, an API facade and a
 * ManagedTravelerHolder in a DaldaVexTravelerDetailsFragment, each overwriting its field.
 */
package bg.telenor.mytelenor.fragments;

import app.core2.CacheClearer;
import app.core2.CustomerManager;
import app.core2.ErrorHandler;
import app.core2.SharedPreferencesManager;
import app.ws.TelenorApi;
import bg.telenor.mytelenor.ws.beans.daldaVex.ManagedTravelerHolder;
import javax.inject.Provider;

/**
 * Static setters that write dependencies straight into DaldaVexTravelerDetailsFragment
 * fields. They must run before the fragment reads them.
 */
public final class DaldaVexTravelerDetailsFragmentInjector {

  public static void injectCacheManager(DaldaVexTravelerDetailsFragment instance,
      CacheClearer cacheClearer) {
    // The cache clearer is stored in cacheManager, so the setter name and the field name differ.
    instance.cacheManager = cacheClearer;
  }

  public static void injectErrorManager(DaldaVexTravelerDetailsFragment instance,
      ErrorHandler errorHandler) {
    // The handler is stored in errorManager and, below, the API facade in backendFacade, the same
    // field names that SwipeRefreshFragment declares.
    instance.errorManager = errorHandler;
  }

  public static void injectBackendFacade(DaldaVexTravelerDetailsFragment instance,
      TelenorApi backendFacade) {
    instance.backendFacade = backendFacade;
  }

  public static void injectTasDataHolder(DaldaVexTravelerDetailsFragment instance,
      ManagedTravelerHolder managedTravelerHolder) {
    // Stores the ManagedTravelerHolder in tasDataHolder; the setter is named after that field, not
    // after the holder's type.
    instance.tasDataHolder = managedTravelerHolder;
  }

  private Provider<CacheClearer> mCacheManagerProvider;

  private Provider<ErrorHandler> mErrorManagerProvider;

  private Provider<TelenorApi> mFacadeProvider;

  private Provider<ManagedTravelerHolder> mTasDataHolderProvider;

  private Provider<CustomerManager> customerManagerProvider;

  private Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;
}
