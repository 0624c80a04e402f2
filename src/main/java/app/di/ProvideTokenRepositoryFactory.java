/*
 * Supplies TradeInLauncher values, which ApplicationModule builds as FlowLauncher, one new object
 * each time get() is called.
 */
package app.di;

import app.tradein.TradeInLauncher;

public final class ProvideTokenRepositoryFactory implements javax.inject.Provider {
  private final ApplicationModule module;

  public ProvideTokenRepositoryFactory(ApplicationModule module) {
    this.module = module;
  }

  public static ProvideTokenRepositoryFactory create(ApplicationModule module) {
    return new ProvideTokenRepositoryFactory(module);
  }

  public static TradeInLauncher proxyProvideTradeInLauncher(ApplicationModule instance) {
    // A null from the module throws NullPointerException instead of being returned.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideTradeInLauncher());
  }

  @Override
  public TradeInLauncher get() {
    return proxyProvideTradeInLauncher(module);
  }
}
