package app.core2;

import storage.Preferences;

public final class SharedPreferencesInjectors {
    private Mj.c_2<Preferences> sharedPreferencesProvider;

    /**
     * The manager's constructor calls this through inject, so the injected store stays null until
     * that call runs.
     */
    public static void injectSharedPreferences(SharedPreferencesManager instance, Preferences sharedPreferences) {
        instance.sharedPreferences = sharedPreferences;
    }
}
