/*
 * Supplies security.Preferences from ApplicationModule.provideSecurePreferences. Both get() and
 * the static providePreferences go through that one call.
 */
package app.di;

public final class ProvidePreferencesFactory implements javax.inject.Provider<security.Preferences> {
  private final ApplicationModule module;

  public ProvidePreferencesFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public security.Preferences get() {
    return providePreferences(module);
  }

  public static ProvidePreferencesFactory create(ApplicationModule module) {
    return new ProvidePreferencesFactory(module);
  }

  public static security.Preferences providePreferences(ApplicationModule instance) {
    // checkNotNullFromProvides throws if the module returns null, so consumers never receive a
    // null Preferences.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideSecurePreferences());
  }
}
