package bg.telenor.mytelenor.fragments;

import app.core2.CacheClearer;
import app.core2.CustomerManager;
import core.ErrorHandler;
import app.core2.SharedPreferencesManager;
import backend.BackendFacade;
import di.Provider2;

/**
 * Static setters that write dependencies straight into DaldaVexOTPConfirmationFragment
 * fields. They must run before the fragment reads them.
 */
public final class DaldaVexOTPConfirmationFragmentInjector {

  public static void injectCacheManager(DaldaVexOTPConfirmationFragment instance,
      CacheClearer cacheClearer) {
    // The CacheClearer is stored in loadingIndicator.
    instance.loadingIndicator = cacheClearer;
  }

  public static void injectErrorManager(DaldaVexOTPConfirmationFragment instance,
      ErrorHandler errorHandler) {
    // The ErrorHandler is stored in errorDialogHandler.
    instance.errorDialogHandler = errorHandler;
  }

  public static void injectBackendFacade(DaldaVexOTPConfirmationFragment instance,
      BackendFacade backendFacade) {
    instance.daldaVexService = backendFacade;
  }

  private Provider2<CacheClearer> mCacheManagerProvider;

  private Provider2<ErrorHandler> mErrorManagerProvider;

  private Provider2<BackendFacade> mFacadeProvider;

  private Provider2<CustomerManager> customerManagerProvider;

  private Provider2<SharedPreferencesManager> sharedPreferencesManagerProvider;
}
