/*
 * Writes a WebViewFragment's API client and error handler straight into its fields, each setter
 * replacing the previous value; this direct access works because both classes are in this package.
 */
package bg.telenor.mytelenor.fragments;

import app.core2.CustomerManager;
import app.core2.ErrorHandler;
import app.core2.SharedPreferencesManager;
import app.ws.TelenorApi;

/**
 * Static setters for WebViewFragment's API facade and error handler.
 */
public final class FragmentMembersInjector {
  private javax.inject.Provider<CustomerManager> customerManagerProvider;

  private javax.inject.Provider<ErrorHandler> errorManagerProvider;

  private javax.inject.Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  private javax.inject.Provider<TelenorApi> backendFacadeProvider;

  public static void injectTelenorApi(WebViewFragment instance, TelenorApi telenorApi) {
    // Nothing is checked, so a null telenorApi is stored as given.
    instance.telenorApi = telenorApi;
  }

  public static void injectErrorHandler(WebViewFragment instance, ErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
