package app.di;

import api.ServiceApi;

/**
 * Each get() call reaches the module, which builds a new ServiceClient from its context and
 * returns it as ServiceApi.
 */
public final class ProvideLocationManagerFactory implements Mj.c_2 {
  private final ApplicationModule module;

  public ProvideLocationManagerFactory(ApplicationModule module) {
    this.module = module;
  }

  public static ProvideLocationManagerFactory create(ApplicationModule module) {
    return new ProvideLocationManagerFactory(module);
  }

  public static ServiceApi proxyProvideLocationManager(ApplicationModule instance) {
    return Mj.b_2.c(instance.provideLocationManager());
  }

  @Override
  public ServiceApi get() {
    return proxyProvideLocationManager(module);
  }
}
