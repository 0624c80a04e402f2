package app.core2;

import inject.Provider2;

import app.consent.ConsentController;
import app.ws.TelenorApi;

public final class CustomerManagerInjector  {
  private Provider2<TelenorApi> backendFacadeProvider;

  private Provider2<ConsentController> consentsManagerProvider;

  private Provider2<SharedPreferencesManager> sharedPreferencesManagerProvider;

  /**
   * Static setters used by the injection component. Fields stay null until set, and the
   * constructor triggers the injection.
   */
  public static void injectBackendFacade(CustomerManager customerManager,
      TelenorApi backendFacade) {
    customerManager.backendFacade = backendFacade;
  }

  public static void injectConsentsManager(CustomerManager customerManager,
      ConsentController consentsManager) {
    customerManager.consentsManager = consentsManager;
  }

  public static void injectSharedPreferences(CustomerManager customerManager,
      SharedPreferencesManager sharedPreferencesManager) {
    customerManager.sharedPreferences = sharedPreferencesManager;
  }
}
