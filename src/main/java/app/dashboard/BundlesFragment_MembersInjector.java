/*
 * Static helpers that write the backend facade and the error handler straight into a
 * BundlesFragment's protected fields, which onPrepareData and its request callback then use; each
 * call overwrites the previous value.
 */
package app.dashboard;

import app.core2.CustomerManager;
import app.core2.ErrorHandler;
import app.core2.SharedPreferencesManager;
import app.ws.TelenorApi;

public final class BundlesFragment_MembersInjector {
  private javax.inject.Provider<TelenorApi> backendFacadeProvider;
  private javax.inject.Provider<ErrorHandler> errorManagerProvider;
  private javax.inject.Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;;
  private javax.inject.Provider<CustomerManager> customerManagerProvider;

  public static void injectBackendFacade(BundlesFragment instance, TelenorApi backendFacade) {
    instance.backendFacade = backendFacade;
  }

  public static void injectErrorManager(BundlesFragment instance, ErrorHandler errorManager) {
      instance.errorManager = errorManager;
  }
}
