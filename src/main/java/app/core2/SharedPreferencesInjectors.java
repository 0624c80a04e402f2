/*
 * A single static setter that places the injected Preferences store into a
 * SharedPreferencesManager, which many of its accessors read and write.
 */
package app.core2;

import security.Preferences;

public final class SharedPreferencesInjectors {
    private javax.inject.Provider<Preferences> sharedPreferencesProvider;

    public static void injectSharedPreferences(SharedPreferencesManager instance, Preferences sharedPreferences) {
        instance.sharedPreferences = sharedPreferences;
    }
}
