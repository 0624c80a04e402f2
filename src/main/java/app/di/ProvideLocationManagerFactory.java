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

  public static TelenorApi proxyProvideTelenorApi(ApplicationModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideTelenorApi());
  }

  @Override
  public TelenorApi get() {
    return proxyProvideTelenorApi(module);
  }
}
