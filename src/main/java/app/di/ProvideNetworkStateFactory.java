/*
 * Supplies a new ErrorHandler from ApplicationModule.provideErrorHandler each time get() runs; the
 * module reference is fixed at construction.
 */
package app.di;

import app.core2.ErrorHandler;

public final class ProvideNetworkStateFactory implements javax.inject.Provider {
  private final ApplicationModule module;

  public ProvideNetworkStateFactory(ApplicationModule module) {
    this.module = module;
  }

  public static ProvideNetworkStateFactory create(ApplicationModule module) {
    return new ProvideNetworkStateFactory(module);
  }

  public static ErrorHandler proxyProvideErrorHandler(ApplicationModule instance) {
    // A null from the provider becomes a NullPointerException here.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideErrorHandler());
  }

  @Override
  public ErrorHandler get() {
    return proxyProvideErrorHandler(module);
  }
}
