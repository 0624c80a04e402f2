/*
 * Supplies DeviceInfoManager by delegating each get() to
 * ApplicationModule.provideDeviceInfoManager, so every call yields a new object.
 */
package app.di;

import device.DeviceInfoManager;

public final class ProvideAnalyticsFactory implements javax.inject.Provider {
  private final ApplicationModule module;

  public ProvideAnalyticsFactory(ApplicationModule module) {
    this.module = module;
  }

  public static ProvideAnalyticsFactory create(ApplicationModule module) {
    return new ProvideAnalyticsFactory(module);
  }

  public static DeviceInfoManager proxyProvideDeviceInfoManager(ApplicationModule instance) {
    // Throws NullPointerException if the module returns null, so get() never hands out null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideDeviceInfoManager());
  }

  @Override
  public DeviceInfoManager get() {
    return proxyProvideDeviceInfoManager(module);
  }
}
