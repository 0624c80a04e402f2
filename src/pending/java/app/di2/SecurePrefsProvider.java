/*
 * Adapts AppModule.provideSecurePrefs to the Provider interface. Because that method returns null
 * when construction fails, get() then throws NullPointerException from checkNotNullFromProvides
 * rather than passing null on.
 */
package app.di2;

import security.Preferences;

public final class SecurePrefsProvider implements javax.inject.Provider<Preferences> {
  private final AppModule module;

  public SecurePrefsProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public Preferences get() {
    return provideSecurePrefs(module);
  }

  public static SecurePrefsProvider create(AppModule module) {
    return new SecurePrefsProvider(module);
  }

  public static Preferences provideSecurePrefs(AppModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideSecurePrefs());
  }
}
