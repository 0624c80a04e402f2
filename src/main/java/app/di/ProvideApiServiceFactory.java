/*
 * Supplies LogoutManager from ApplicationModule.provideLogoutManager. The static create and proxy
 * methods let callers build the factory or obtain one value without holding an instance.
 */
package app.di;

import app.core2.LogoutManager;

public final class ProvideApiServiceFactory implements javax.inject.Provider {
  private final ApplicationModule module;

  public ProvideApiServiceFactory(ApplicationModule module) {
    this.module = module;
  }

  public static ProvideApiServiceFactory create(ApplicationModule module) {
    return new ProvideApiServiceFactory(module);
  }

  public static LogoutManager proxyProvideLogoutManager(ApplicationModule instance) {
    // A null result from the module fails here with NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideLogoutManager());
  }

  @Override
  public LogoutManager get() {
    return proxyProvideLogoutManager(module);
  }
}
