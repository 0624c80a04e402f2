package app.di;

import workers.WorkManagerInitializer;
import work.ErrorDialogs;

public final class ProvideWorkerRepositoryFactory implements javax.inject.Provider<WorkManagerInitializer> {
  private final ApplicationModule module;

  private final javax.inject.Provider<ErrorDialogs> factoryProvider;

  public ProvideWorkerRepositoryFactory(ApplicationModule module, javax.inject.Provider<ErrorDialogs> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public WorkManagerInitializer get() {
    // The field named factoryProvider supplies ErrorDialogs. It is resolved on every get() and
    // then passed to the module.
    return provideWorkerRepository(module, factoryProvider.get());
  }

  public static ProvideWorkerRepositoryFactory create(ApplicationModule module,
      javax.inject.Provider<ErrorDialogs> factoryProvider) {
    return new ProvideWorkerRepositoryFactory(module, factoryProvider);
  }

  public static WorkManagerInitializer provideWorkerRepository(ApplicationModule instance, ErrorDialogs factory) {
    return inject.Checks.checkNotNull(instance.provideWorkerRepository(factory));
  }
}
