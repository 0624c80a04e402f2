/*
 * Static setters that store a cache clearer, an error handler and an API facade in a
 * DaldaVexPolicyholderFragment, each overwriting its field without a null check.
 */
package bg.telenor.mytelenor.fragments;

import app.core2.CacheClearer;
import app.core2.CustomerManager;
import app.core2.ErrorHandler;
import app.core2.SharedPreferencesManager;
import app.ws.TelenorApi;
import javax.inject.Provider;

/**
 * Static setters that write dependencies straight into DaldaVexPolicyholderFragment
 * fields. They must run before the fragment reads them.
 */
public final class DaldaVexPolicyholderFragmentInjector {

  public static void injectCacheClearer(DaldaVexPolicyholderFragment instance,
      CacheClearer cacheClearer) {
    // Writes cacheClearer, so a later call replaces an earlier value.
    instance.cacheClearer = cacheClearer;
  }

  public static void injectErrorManager(DaldaVexPolicyholderFragment instance,
      ErrorHandler errorHandler) {
    // Unlike the OTP confirmation injector, this one puts the handler in a field named
    // errorHandler, so the target field name differs between fragments.
    instance.errorHandler = errorHandler;
  }

  public static void injectBackendFacade(DaldaVexPolicyholderFragment instance,
      TelenorApi backendFacade) {
    // The TelenorApi is stored in daldaVexService.
    instance.daldaVexService = backendFacade;
  }

  private Provider<CacheClearer> mCacheManagerProvider;

  private Provider<ErrorHandler> mErrorManagerProvider;

  private Provider<TelenorApi> mFacadeProvider;

  private Provider<CustomerManager> customerManagerProvider;

  private Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;
}
