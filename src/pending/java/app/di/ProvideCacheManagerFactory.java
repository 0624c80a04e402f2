package app.di;

import app.consent.ConsentController;

/**
 * Each get() call reaches the module, which creates a new ConsentControllerImpl and returns it
 * typed as ConsentController.
 */
public final class ProvideCacheManagerFactory implements Mj.c_2 {
  private final ApplicationModule module;

  public ProvideCacheManagerFactory(ApplicationModule module) {
    this.module = module;
  }

  public static ProvideCacheManagerFactory create(ApplicationModule module) {
    return new ProvideCacheManagerFactory(module);
  }

  public static ConsentController proxyProvideCacheManager(ApplicationModule instance) {
    return Mj.b_2.c(instance.provideCacheManager());
  }

  @Override
  public ConsentController get() {
    return proxyProvideCacheManager(module);
  }
}
