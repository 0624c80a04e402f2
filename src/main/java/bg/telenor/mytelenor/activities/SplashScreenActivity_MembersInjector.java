/*
 * Static setters copy already-built dependencies into SplashScreenActivity's fields, one field per
 * method. Nothing here creates objects, so the caller must obtain each instance and pass it in
 * along with the activity. The methods are independent and may be called in any order, but each
 * one overwrites its target field, so a second call replaces the earlier value.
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

public final class SplashScreenActivity_MembersInjector {
  private Provider<TelenorApi> backendFacadeProvider;

  private Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  private Provider<NetworkInfoProvider> networkInfoManagerProvider;

  private Provider<CacheClearer> cacheManagerProvider;

  private Provider<CacheRefresher> activeJourneyManagerProvider;

  private Provider<LogoutManager> logoutManagerProvider;

  private Provider<CustomerManager> customerManagerProvider;

  private Provider<ErrorHandler> errorManagerProvider;

  private Provider<ConsentController> consentsManagerProvider;

  private Provider<SharedPreferencesManager> sharedPreferencesManagerProvider2;

  private Provider<CacheClearer> cacheManagerProvider2;

  private Provider<CustomerManager> customerManagerProvider2;

  private Provider<ErrorHandler> errorManagerProvider2;

  public static void injectCacheClearer(SplashScreenActivity instance,
      CacheClearer cacheClearer) {
    // The cache clearer is stored in the field named cacheClearer, so renaming either side means
    // changing both.
    instance.cacheClearer = cacheClearer;
  }

  /**
   * Stores the customer manager in splashCustomerManager, so code in the activity must read that
   * field rather than one named after this method.
   */
  public static void injectCustomerManager(SplashScreenActivity instance,
      CustomerManager customerManager) {
    instance.splashCustomerManager = customerManager;
  }

  public static void injectErrorManager(SplashScreenActivity instance,
      ErrorHandler errorManager) {
    // The error handler lands in errorHandler, not in BaseActivity's errorManager.
    instance.errorHandler = errorManager;
  }

  /**
   * The shared-preferences manager goes into the field named preferences. This class assigns it
   * directly from the same package, so that field cannot be private.
   */
  public static void injectSharedPreferencesManager(SplashScreenActivity instance,
      SharedPreferencesManager sharedPreferencesManager) {
    instance.preferences = sharedPreferencesManager;
  }
}
