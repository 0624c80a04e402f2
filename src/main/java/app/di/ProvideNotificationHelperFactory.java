/*
 * Supplies NetworkInfoProvider objects, which ApplicationModule constructs from its stored
 * context, one new instance per get() call.
 */
package app.di;

import app.gateway.NetworkInfoProvider;

public final class ProvideNotificationHelperFactory implements javax.inject.Provider {
  private final ApplicationModule module;

  public ProvideNotificationHelperFactory(ApplicationModule module) {
    this.module = module;
  }

  public static ProvideNotificationHelperFactory create(ApplicationModule module) {
    return new ProvideNotificationHelperFactory(module);
  }

  public static NetworkInfoProvider proxyProvideNetworkInfoProvider(ApplicationModule instance) {
    // The module call is wrapped so that a null result throws NullPointerException rather than
    // reaching the caller.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideNetworkInfoProvider());
  }

  @Override
  public NetworkInfoProvider get() {
    return proxyProvideNetworkInfoProvider(module);
  }
}
