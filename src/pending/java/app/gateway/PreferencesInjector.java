/*
 * Writes a Preferences object directly into a PreferencesManager's protected field, serving as an
 * injection setter.
 */
package app.gateway;

import javax.inject.Provider;
import security.Preferences;

public final class PreferencesInjector {
	
	private Provider<Preferences> sharedPreferencesProvider;

	public static void setPreferences(PreferencesManager instance, Preferences preferences) {
		instance.preferences = preferences;
	}
}
