/*
 * Assigns each dependency straight into the matching protected field of MessageDetailsFragment
 * through static methods, one per field, taking the fragment and the value. Direct assignment
 * works because both classes share a package.
 */
package bg.telenor.mytelenor.fragments;

import app.ws.TelenorApi;
import app.core2.CacheClearer;
import app.core2.CustomerManager;
import app.core2.ErrorHandler;
import app.core2.MessageDao;
import app.core2.SharedPreferencesManager;
import javax.inject.Provider;

import com.google.gson.Gson;

public final class MessageDetailsFragmentMembersInjector {
  private Provider<Gson> gsonProvider;

  private Provider<TelenorApi> backendFacadeProvider;

  private Provider<ErrorHandler> errorManagerProvider;

  private Provider<CacheClearer> cacheManagerProvider;

  private Provider<MessageDao> messagesManagerProvider;

  private Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  private Provider<CustomerManager> customerManagerProvider;

  /**
   * Each method overwrites the field without any checks, so a later call replaces an earlier
   * value.
   */
  public static void injectGson(MessageDetailsFragment instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectBackendFacade(MessageDetailsFragment instance,
      TelenorApi backendFacade) {
    instance.backendFacade = backendFacade;
  }

  public static void injectErrorManager(MessageDetailsFragment instance,
      ErrorHandler errorManager) {
    instance.errorManager = errorManager;
  }

  public static void injectCacheManager(MessageDetailsFragment instance,
      CacheClearer cacheManager) {
    instance.cacheManager = cacheManager;
  }
}
