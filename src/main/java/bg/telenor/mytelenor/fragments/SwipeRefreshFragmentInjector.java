/*
 * Static setters that store an API facade, a cache clearer and an error handler in a
 * SwipeRefreshFragment's protected fields, each overwriting any value that the constructor's
 * component injection put there.
 */
package bg.telenor.mytelenor.fragments;

import app.core2.CacheClearer;
import app.core2.CustomerManager;
import app.core2.ErrorHandler;
import app.core2.SharedPreferencesManager;
import app.ws.TelenorApi;
import javax.inject.Provider;

public final class SwipeRefreshFragmentInjector {

  public static void injectBackendFacade(SwipeRefreshFragment instance, TelenorApi backendFacade) {
    instance.backendFacade = backendFacade;
  }

  public static void injectCacheManager(SwipeRefreshFragment instance, CacheClearer cacheClearer) {
    // The cache clearer is stored in cacheManager, so the setter name and the field name differ
    // from the type's name.
    instance.cacheManager = cacheClearer;
  }

  public static void injectErrorManager(SwipeRefreshFragment instance, ErrorHandler errorHandler) {
    instance.errorManager = errorHandler;
  }

  private Provider<CacheClearer> cacheManagerProvider;

  private Provider<TelenorApi> backendFacadeProvider;

  private Provider<ErrorHandler> errorManagerProvider;

  private Provider<CustomerManager> customerManagerProvider;

  private Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;
}
