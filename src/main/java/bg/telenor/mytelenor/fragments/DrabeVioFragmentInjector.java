/*
 * Static setters that store an API facade, a cache clearer and an error handler in a
 * DrabeVioFragment, each overwriting its field without a null check.
 */
package bg.telenor.mytelenor.fragments;

import app.core2.CacheClearer;
import app.core2.CustomerManager;
import app.core2.ErrorHandler;
import app.core2.SharedPreferencesManager;
import app.ws.TelenorApi;
import javax.inject.Provider;

/**
 * Static setters that write dependencies straight into DrabeVioFragment fields. They must run
 * before the fragment reads them.
 */
public final class DrabeVioFragmentInjector {

  public static void injectBackendFacade(DrabeVioFragment instance, TelenorApi backendFacade) {
    instance.backendFacade = backendFacade;
  }

  public static void injectCacheClearer(DrabeVioFragment instance, CacheClearer cacheClearer) {
    // Here the setter name matches the cacheClearer field, unlike the cacheManager field that
    // other injectors write.
    instance.cacheClearer = cacheClearer;
  }

  public static void injectErrorManager(DrabeVioFragment instance, ErrorHandler errorHandler) {
    // The handler is stored in errorManager.
    instance.errorManager = errorHandler;
  }

  private Provider<TelenorApi> mBackendFacadeProvider;

  private Provider<CacheClearer> mCacheManagerProvider;

  private Provider<ErrorHandler> mErrorManagerProvider;

  private Provider<CustomerManager> customerManagerProvider;

  private Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;
}
