/*
 * Supplies a fresh default-configured Gson from ApplicationModule.provideGson on each get() call.
 */
package app.di;

public final class ProvideGsonFactory implements javax.inject.Provider {
  private final ApplicationModule module;

  public ProvideGsonFactory(ApplicationModule module) {
    this.module = module;
  }

  public static ProvideGsonFactory create(ApplicationModule module) {
    return new ProvideGsonFactory(module);
  }

  public static com.google.gson.Gson proxyProvideGson(ApplicationModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideGson());
  }

  @Override
  public com.google.gson.Gson get() {
    return proxyProvideGson(module);
  }
}
