package bg.telenor.mytelenor.fragments;

import app.core2.CacheClearer;
import app.core2.CustomerManager;
import core.ErrorHandler;
import app.core2.SharedPreferencesManager;
import backend.BackendFacade;
import di.Provider2;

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
      BackendFacade backendFacade) {
    // The BackendFacade is stored in daldaVexService.
    instance.daldaVexService = backendFacade;
  }

  private Provider2<CacheClearer> mCacheManagerProvider;

  private Provider2<ErrorHandler> mErrorManagerProvider;

  private Provider2<BackendFacade> mFacadeProvider;

  private Provider2<CustomerManager> customerManagerProvider;

  private Provider2<SharedPreferencesManager> sharedPreferencesManagerProvider;
}
