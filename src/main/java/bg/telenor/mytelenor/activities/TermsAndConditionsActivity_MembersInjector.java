/*
 * Static setters place a customer manager and an error handler into a TermsAndConditionsActivity
 * instance, overwriting whatever those fields held. The caller supplies both the activity and each
 * ready-made dependency, and the two calls may come in either order.
 */
package bg.telenor.mytelenor.activities;

import javax.inject.Provider;

import app.consent.ConsentController;

import app.core2.CacheClearer;
import app.core2.CacheRefresher;
import app.core2.CustomerManager;
import app.core2.ErrorHandler;
import app.core2.LogoutManager;
import app.core2.SharedPreferencesManager;

import app.gateway.NetworkInfoProvider;

import app.ws.TelenorApi;

public final class TermsAndConditionsActivity_MembersInjector {
  private Provider<TelenorApi> backendFacadeProvider;

  private Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  private Provider<NetworkInfoProvider> networkInfoManagerProvider;

  private Provider<CacheClearer> cacheManagerProvider;

  private Provider<CacheRefresher> activeJourneyManagerProvider;

  private Provider<LogoutManager> logoutManagerProvider;

  private Provider<CustomerManager> customerManagerProvider;

  private Provider<ErrorHandler> errorManagerProvider;

  private Provider<ConsentController> consentsManagerProvider;

  private Provider<CustomerManager> customerManagerProvider2;

  private Provider<ErrorHandler> errorManagerProvider2;

  public static void injectCustomerManager(TermsAndConditionsActivity instance,
      CustomerManager customerManager) {
    // termsCustomerManager receives the customer manager, and errorHandler receives the error
    // handler.
    instance.termsCustomerManager = customerManager;
  }

  /**
   * Writes the error handler into errorHandler with no null check, so passing null simply clears
   * the field.
   */
  public static void injectErrorManager(TermsAndConditionsActivity instance,
      ErrorHandler errorManager) {
    instance.errorHandler = errorManager;
  }
}
