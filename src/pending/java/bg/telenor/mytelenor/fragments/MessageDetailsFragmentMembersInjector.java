package bg.telenor.mytelenor.fragments;

import app.ws.TelenorApi;
import app.core2.CacheClearer;
import app.core2.CustomerManager;
import app.core2.ErrorHandler;
import app.core2.MessageDao;
import app.core2.SharedPreferencesManager;
import inject.Provider2;

import com.google.gson.Gson;

/**
 * Static setters that assign the fragment's injected fields directly.
 */
public final class MessageDetailsFragmentMembersInjector {
  private Provider2<Gson> gsonProvider;

  private Provider2<TelenorApi> backendFacadeProvider;

  private Provider2<ErrorHandler> errorManagerProvider;

  private Provider2<CacheClearer> cacheManagerProvider;

  private Provider2<MessageDao> messagesManagerProvider;

  private Provider2<SharedPreferencesManager> sharedPreferencesManagerProvider;

  private Provider2<CustomerManager> customerManagerProvider;

  /**
   * Assigns the protected field directly, which compiles only because this class shares the
   * fragment's package. Each method sets exactly one field and checks nothing.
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
