/*
 * Supplies a new MessageDao from ApplicationModule.provideMessageDao on each get() call; the
 * module is fixed when the factory is built.
 */
package app.di;

import app.core2.MessageDao;

public final class ProvideWebServiceClientFactory implements javax.inject.Provider {
  private final ApplicationModule module;

  public ProvideWebServiceClientFactory(ApplicationModule module) {
    this.module = module;
  }

  public static ProvideWebServiceClientFactory create(ApplicationModule module) {
    return new ProvideWebServiceClientFactory(module);
  }

  public static MessageDao proxyProvideMessageDao(ApplicationModule instance) {
    // Throws NullPointerException if the module returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideMessageDao());
  }

  @Override
  public MessageDao get() {
    return proxyProvideMessageDao(module);
  }
}
