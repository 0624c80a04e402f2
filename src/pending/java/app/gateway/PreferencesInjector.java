package app.gateway;

import Mj.c_2;
import util.Preferences;

public final class PreferencesInjector {
	
	private c_2<Preferences> sharedPreferencesProvider;

	/**
	 * Same-package access lets this write the protected preferences field directly.
	 */
	public static void setPreferences(PreferencesManager instance, Preferences preferences) {
		instance.preferences = preferences;
	}
}
