/*
 * Supplies a new CustomerManager, built without constructor arguments by ApplicationModule, on
 * every get(), with no caching between calls.
 */
package app.di;

import app.core2.CustomerManager;

public final class ProvideRequestFactoryFactory implements javax.inject.Provider {
  private final ApplicationModule module;

  public ProvideRequestFactoryFactory(ApplicationModule module) {
    this.module = module;
  }

  public static ProvideRequestFactoryFactory create(ApplicationModule module) {
    return new ProvideRequestFactoryFactory(module);
  }

  public static CustomerManager proxyProvideCustomerManager(ApplicationModule instance) {
    // Throws NullPointerException if the module returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideCustomerManager());
  }

  @Override
  public CustomerManager get() {
    return proxyProvideCustomerManager(module);
  }
}
