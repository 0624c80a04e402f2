package app.di;

/**
 * Every get() call reaches provideGson, which constructs a fresh instance with no arguments.
 */
public final class ProvideGsonFactory implements Mj.c_2 {
  private final ApplicationModule module;

  public ProvideGsonFactory(ApplicationModule module) {
    this.module = module;
  }

  public static ProvideGsonFactory create(ApplicationModule module) {
    return new ProvideGsonFactory(module);
  }

  public static com.google.gson.f_2 proxyProvideGson(ApplicationModule instance) {
    return Mj.b_2.c(instance.provideGson());
  }

  @Override
  public com.google.gson.f_2 get() {
    return proxyProvideGson(module);
  }
}
