/*
 * Supplies NotificationFilter through ApplicationModule.provideNotificationFilter, creating a new
 * no-argument instance on every get() call.
 */
package app.di;

import app.core2.NotificationFilter;

public final class ProvideSettingsFactory implements javax.inject.Provider {
  private final ApplicationModule module;

  public ProvideSettingsFactory(ApplicationModule module) {
    this.module = module;
  }

  public static ProvideSettingsFactory create(ApplicationModule module) {
    return new ProvideSettingsFactory(module);
  }

  public static NotificationFilter proxyProvideNotificationFilter(ApplicationModule instance) {
    // The null check makes a null from the module throw NullPointerException here.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideNotificationFilter());
  }

  @Override
  public NotificationFilter get() {
    return proxyProvideNotificationFilter(module);
  }
}
