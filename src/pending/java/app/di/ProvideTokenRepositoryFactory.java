package app.di;

import app.tradein.TradeInLauncher;

/**
 * Each get() call reaches the module, which creates a new FlowLauncher and hands it out typed as
 * TradeInLauncher.
 */
public final class ProvideTokenRepositoryFactory implements Mj.c_2 {
  private final ApplicationModule module;

  public ProvideTokenRepositoryFactory(ApplicationModule module) {
    this.module = module;
  }

  public static ProvideTokenRepositoryFactory create(ApplicationModule module) {
    return new ProvideTokenRepositoryFactory(module);
  }

  public static TradeInLauncher proxyProvideTokenRepository(ApplicationModule instance) {
    return Mj.b_2.c(instance.provideTokenRepository());
  }

  @Override
  public TradeInLauncher get() {
    return proxyProvideTokenRepository(module);
  }
}
