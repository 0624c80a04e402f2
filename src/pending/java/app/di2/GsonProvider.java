package app.di2;

/**
 * Holds no Gson itself; every get() asks the module again.
 */
public final class GsonProvider implements Mj.c_2<com.google.gson.f_2> {
  private final AppModule module;

  public GsonProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public com.google.gson.f_2 get() {
    return provideGson(module);
  }

  public static GsonProvider create(AppModule module) {
    return new GsonProvider(module);
  }

  /**
   * Static form lets callers build the value from a module without creating a provider.
   */
  public static com.google.gson.f_2 provideGson(AppModule module) {
    return Mj.b_2.c(module.provideGson());
  }
}
