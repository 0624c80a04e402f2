/*
 * Static setters that store a cache clearer, an error handler and an API facade in a
 * DaldaVexOTPConfirmationFragment, each overwriting the field it targets.
 */
package bg.telenor.mytelenor.fragments;

import app.core2.CacheClearer;
import app.core2.CustomerManager;
import app.core2.ErrorHandler;
import app.core2.SharedPreferencesManager;
import app.ws.TelenorApi;
import javax.inject.Provider;

/**
 * Static setters that write dependencies straight into DaldaVexOTPConfirmationFragment
 * fields. They must run before the fragment reads them.
 */
public final class DaldaVexOTPConfirmationFragmentInjector {

  public static void injectCacheClearer(DaldaVexOTPConfirmationFragment instance,
      CacheClearer cacheClearer) {
    // No null check is made, so a null argument clears the field.
    instance.cacheClearer = cacheClearer;
  }

  public static void injectErrorManager(DaldaVexOTPConfirmationFragment instance,
      ErrorHandler errorHandler) {
    // The ErrorHandler is stored in errorDialogHandler, not in a field named after the setter.
    instance.errorDialogHandler = errorHandler;
  }

  public static void injectBackendFacade(DaldaVexOTPConfirmationFragment instance,
      TelenorApi backendFacade) {
    // The API facade is stored in daldaVexService.
    instance.daldaVexService = backendFacade;
  }

  private Provider<CacheClearer> mCacheManagerProvider;

  private Provider<ErrorHandler> mErrorManagerProvider;

  private Provider<TelenorApi> mFacadeProvider;

  private Provider<CustomerManager> customerManagerProvider;

  private Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;
}
