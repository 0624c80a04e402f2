package app.dashboard;

import app.core2.CustomerManager;
import app.core2.ErrorHandler;
import app.core2.SharedPreferencesManager;
import app.ws.TelenorApi;

/**
 * Static setters for BundlesFragment's injected fields. onPrepareData does nothing until
 * backendFacade has been set here.
 */
public final class BundlesFragment_MembersInjector {
  private Mj.c_2<TelenorApi> backendFacadeProvider;
  private Mj.c_2<ErrorHandler> errorManagerProvider;
  private Mj.c_2<SharedPreferencesManager> sharedPreferencesManagerProvider;;
  private Mj.c_2<CustomerManager> customerManagerProvider;

  public static void injectBackendFacade(BundlesFragment instance, TelenorApi backendFacade) {
    instance.backendFacade = backendFacade;
  }

  public static void injectErrorManager(BundlesFragment instance, ErrorHandler errorManager) {
      instance.errorManager = errorManager;
  }
}
