package bg.telenor.mytelenor.activities;

import inject.Provider2;

import app.consent.ConsentController;

import app.core2.CacheClearer;
import app.core2.CacheRefresher;
import app.core2.CustomerManager;
import app.core2.ErrorHandler;
import app.core2.LogoutManager;
import app.core2.SharedPreferencesManager;

import app.gateway.NetworkInfoProvider;

import app.ws.TelenorApi;

/**
 * Same pattern as the splash injector: each static method assigns one activity field, so those
 * fields must not become private.
 */
public final class TermsAndConditionsActivity_MembersInjector {
  private Provider2<TelenorApi> backendFacadeProvider;

  private Provider2<SharedPreferencesManager> sharedPreferencesManagerProvider;

  private Provider2<NetworkInfoProvider> networkInfoManagerProvider;

  private Provider2<CacheClearer> cacheManagerProvider;

  private Provider2<CacheRefresher> activeJourneyManagerProvider;

  private Provider2<LogoutManager> logoutManagerProvider;

  private Provider2<CustomerManager> customerManagerProvider;

  private Provider2<ErrorHandler> errorManagerProvider;

  private Provider2<ConsentController> consentsManagerProvider;

  private Provider2<CustomerManager> customerManagerProvider2;

  private Provider2<ErrorHandler> errorManagerProvider2;

  public static void injectCustomerManager(TermsAndConditionsActivity instance,
      CustomerManager customerManager) {
    // accountService receives the customer manager, and credentialsStore receives the error
    // handler.
    instance.accountService = customerManager;
  }

  public static void injectErrorManager(TermsAndConditionsActivity instance,
      ErrorHandler errorManager) {
    instance.credentialsStore = errorManager;
  }
}
