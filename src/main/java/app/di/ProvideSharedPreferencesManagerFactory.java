/*
 * Supplies a SharedPreferencesManager by calling the module method of the same name on each get().
 * The factory holds only the module and keeps no instance of its own.
 */
package app.di;

import app.core2.SharedPreferencesManager;

public final class ProvideSharedPreferencesManagerFactory implements javax.inject.Provider<SharedPreferencesManager> {
  private final ApplicationModule module;

  public ProvideSharedPreferencesManagerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferencesManager get() {
    // Each get() delegates here, so a null from the module fails at injection time rather than
    // later inside a consumer.
    return provideSharedPreferencesManager(module);
  }

  public static ProvideSharedPreferencesManagerFactory create(ApplicationModule module) {
    return new ProvideSharedPreferencesManagerFactory(module);
  }

  public static SharedPreferencesManager provideSharedPreferencesManager(ApplicationModule instance) {
    // This binding returns whatever provideSharedPreferencesManager gives, so any change to that module
    // method changes every consumer here.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideSharedPreferencesManager());
  }
}
