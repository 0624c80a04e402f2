/*
 * Adapts AppModule.provideGson to the Provider interface; every get() asks the module again, and a
 * null result makes checkNotNullFromProvides throw.
 */
package app.di2;

public final class GsonProvider implements javax.inject.Provider<com.google.gson.Gson> {
  private final AppModule module;

  public GsonProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public com.google.gson.Gson get() {
    return provideGson(module);
  }

  public static GsonProvider create(AppModule module) {
    return new GsonProvider(module);
  }

  public static com.google.gson.Gson provideGson(AppModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideGson());
  }
}
