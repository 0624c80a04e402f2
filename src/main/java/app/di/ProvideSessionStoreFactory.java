/*
 * Supplies CacheClearer by calling ApplicationModule.provideCacheClearer through the static proxy,
 * so get() and direct proxy calls follow the same path.
 */
package app.di;

import app.core2.CacheClearer;

public final class ProvideSessionStoreFactory implements javax.inject.Provider {
  private final ApplicationModule module;

  public ProvideSessionStoreFactory(ApplicationModule module) {
    this.module = module;
  }

  public static ProvideSessionStoreFactory create(ApplicationModule module) {
    return new ProvideSessionStoreFactory(module);
  }

  public static CacheClearer proxyProvideCacheClearer(ApplicationModule instance) {
    // A null result from the module fails here with NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideCacheClearer());
  }

  @Override
  public CacheClearer get() {
    return proxyProvideCacheClearer(module);
  }
}
