package app.di;

import app.core2.MessageDao;

/**
 * Each get() call goes back to the module, which constructs a new MessageDao every time, with
 * nothing shared.
 */
public final class ProvideWebServiceClientFactory implements Mj.c_2 {
  private final ApplicationModule module;

  public ProvideWebServiceClientFactory(ApplicationModule module) {
    this.module = module;
  }

  public static ProvideWebServiceClientFactory create(ApplicationModule module) {
    return new ProvideWebServiceClientFactory(module);
  }

  public static MessageDao proxyProvideWebServiceClient(ApplicationModule instance) {
    return Mj.b_2.c(instance.provideWebServiceClient());
  }

  @Override
  public MessageDao get() {
    return proxyProvideWebServiceClient(module);
  }
}
