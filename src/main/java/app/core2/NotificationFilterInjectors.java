/*
 * Static setters that place a Gson instance and a preferences manager into a NotificationFilter,
 * which its private methods use to load and save the stored notification state.
 */
package app.core2;

import com.google.gson.Gson;

public final class NotificationFilterInjectors {
    private javax.inject.Provider<Gson> gsonProvider;
    private javax.inject.Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

    public static void injectGson(NotificationFilter instance, Gson gson) {
        instance.gson = gson;
    }

    public static void injectSharedPreferencesManager(NotificationFilter instance, SharedPreferencesManager sharedPreferencesManager) {
        instance.sharedPreferencesManager = sharedPreferencesManager;
    }
}
