/*
 * Static helper that assigns a SharedPreferencesManager directly to a PinGuardedAction's
 * package-visible field.
 */
package actions;

import app.core2.SharedPreferencesManager;

public final class PinGuardedActionInjector {
  private javax.inject.Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  public static void injectSharedPreferences(PinGuardedAction instance,
      SharedPreferencesManager sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
