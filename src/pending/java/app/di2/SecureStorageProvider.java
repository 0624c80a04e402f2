/*
 * Adapts AppModule.provideSecureStorage to the Provider interface, calling the module on every
 * get().
 */
package app.di2;

import app.gateway.PreferencesManager;

public final class SecureStorageProvider implements javax.inject.Provider<PreferencesManager> {
  private final AppModule module;

  public SecureStorageProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public PreferencesManager get() {
    return provideSecureStorage(module);
  }

  public static SecureStorageProvider create(AppModule module) {
    return new SecureStorageProvider(module);
  }

  /**
   * The static form lets callers get a PreferencesManager from a module without a provider
   * instance, and a null result makes checkNotNullFromProvides throw.
   */
  public static PreferencesManager provideSecureStorage(AppModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideSecureStorage());
  }
}
