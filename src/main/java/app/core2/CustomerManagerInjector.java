/*
 * Static setters that write the backend facade, consent controller and preferences manager into a
 * CustomerManager's protected fields through package access. Each call replaces the earlier value
 * of one field, so the three calls can run in any order.
 */
package app.core2;

import javax.inject.Provider;

import app.consent.ConsentController;
import app.ws.TelenorApi;

public final class CustomerManagerInjector  {
  private Provider<TelenorApi> backendFacadeProvider;

  private Provider<ConsentController> consentsManagerProvider;

  private Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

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
