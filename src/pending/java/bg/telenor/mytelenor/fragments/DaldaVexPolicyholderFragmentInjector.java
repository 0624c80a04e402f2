package bg.telenor.mytelenor.fragments;

import app.core2.CacheClearer;
import app.core2.CustomerManager;
import app.core2.ErrorHandler;
import app.core2.SharedPreferencesManager;
import app.ws.TelenorApi;
import inject.Provider2;

/**
 * Static setters that write dependencies straight into DaldaVexPolicyholderFragment
 * fields. They must run before the fragment reads them.
 */
public final class DaldaVexPolicyholderFragmentInjector {

  public static void injectCacheManager(DaldaVexPolicyholderFragment instance,
      CacheClearer cacheClearer) {
    // The CacheClearer is stored in progressIndicator.
    instance.progressIndicator = cacheClearer;
  }

  public static void injectErrorManager(DaldaVexPolicyholderFragment instance,
      ErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectBackendFacade(DaldaVexPolicyholderFragment instance,
      TelenorApi backendFacade) {
    // The TelenorApi is stored in daldaVexService.
    instance.daldaVexService = backendFacade;
  }

  private Provider2<CacheClearer> mCacheManagerProvider;

  private Provider2<ErrorHandler> mErrorManagerProvider;

  private Provider2<TelenorApi> mFacadeProvider;

  private Provider2<CustomerManager> customerManagerProvider;

  private Provider2<SharedPreferencesManager> sharedPreferencesManagerProvider;
}
