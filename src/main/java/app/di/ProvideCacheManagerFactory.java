/*
 * Hands out ConsentController values, which ApplicationModule builds as ConsentManager, one new
 * object for each get() call.
 */
package app.di;

import app.consent.ConsentController;

public final class ProvideCacheManagerFactory implements javax.inject.Provider {
  private final ApplicationModule module;

  public ProvideCacheManagerFactory(ApplicationModule module) {
    this.module = module;
  }

  public static ProvideCacheManagerFactory create(ApplicationModule module) {
    return new ProvideCacheManagerFactory(module);
  }

  public static ConsentController proxyProvideConsentController(ApplicationModule instance) {
    // The null check turns a null from the module into a NullPointerException here instead of at
    // first use.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideConsentController());
  }

  @Override
  public ConsentController get() {
    return proxyProvideConsentController(module);
  }
}
