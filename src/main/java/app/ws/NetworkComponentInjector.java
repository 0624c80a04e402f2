package app.ws;

import com.google.gson.Gson;

import javax.inject.Provider;

import app.core2.SharedPreferencesManager;

public final class NetworkComponentInjector {
  private Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  private Provider<Gson> gsonProvider;

  /**
   * Stores the Gson in the client's gson field. A null instance throws NullPointerException.
   */
  public static void injectGson(final ServiceClient instance, final Gson gson) {
    instance.gson = gson;
  }

  /**
   * Stores the manager in the client's headerProvider field.
   */
  public static void injectSharedPreferencesManager(final ServiceClient instance, final SharedPreferencesManager sharedPreferencesManager) {
    instance.headerProvider = sharedPreferencesManager;
  }
}
