package bg.telenor.mytelenor.fragments;

import app.core2.CustomerManager;
import app.core2.ErrorHandler;
import app.core2.SharedPreferencesManager;
import app.ws.TelenorApi;

/**
 * Static setters for WebViewFragment. The API goes into webViewService and the error handler into
 * loadingDialog.
 */
public final class FragmentMembersInjector {
  private javax.inject.Provider<CustomerManager> customerManagerProvider;

  private javax.inject.Provider<ErrorHandler> errorManagerProvider;

  private javax.inject.Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  private javax.inject.Provider<TelenorApi> backendFacadeProvider;

  public static void injectTelenorApi(WebViewFragment instance, TelenorApi telenorApi) {
    instance.webViewService = telenorApi;
  }

  public static void injectErrorHandler(WebViewFragment instance, ErrorHandler loadingDialog) {
    instance.loadingDialog = loadingDialog;
  }
}
