package app.di;

import app.ws.TelenorApi;

/**
 * Each get() call reaches the module, which builds a new ServiceClient from its context and
 * returns it as TelenorApi.
 */
public final class ProvideLocationManagerFactory implements javax.inject.Provider {
  private final ApplicationModule module;

  public ProvideLocationManagerFactory(ApplicationModule module) {
    this.module = module;
  }

  public static ProvideLocationManagerFactory create(ApplicationModule module) {
    return new ProvideLocationManagerFactory(module);
  }

  public static TelenorApi proxyProvideLocationManager(ApplicationModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideLocationManager());
  }

  @Override
  public TelenorApi get() {
    return proxyProvideLocationManager(module);
  }
}
