package bg.telenor.mytelenor.fragments;

import app.core2.CustomerManager;
import core.ErrorHandler;
import app.core2.SharedPreferencesManager;
import app.ws.TelenorApi;

/**
 * Static setters for WebViewFragment. The API goes into webViewService and the error handler into
 * loadingDialog.
 */
public final class FragmentMembersInjector {
  private Mj.c_2<CustomerManager> customerManagerProvider;

  private Mj.c_2<ErrorHandler> errorManagerProvider;

  private Mj.c_2<SharedPreferencesManager> sharedPreferencesManagerProvider;

  private Mj.c_2<TelenorApi> backendFacadeProvider;

  public static void injectTelenorApi(WebViewFragment instance, TelenorApi telenorApi) {
    instance.webViewService = telenorApi;
  }

  public static void injectErrorHandler(WebViewFragment instance, ErrorHandler loadingDialog) {
    instance.loadingDialog = loadingDialog;
  }
}
