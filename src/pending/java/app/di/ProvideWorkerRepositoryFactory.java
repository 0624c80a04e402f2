package app.di;

import repository.WorkerRepository;
import work.ErrorDialogs;

public final class ProvideWorkerRepositoryFactory implements javax.inject.Provider<WorkerRepository> {
  private final ApplicationModule module;

  private final javax.inject.Provider<ErrorDialogs> factoryProvider;

  public ProvideWorkerRepositoryFactory(ApplicationModule module, javax.inject.Provider<ErrorDialogs> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public WorkerRepository get() {
    // The field named factoryProvider supplies ErrorDialogs. It is resolved on every get() and
    // then passed to the module.
    return provideWorkerRepository(module, factoryProvider.get());
  }

  public static ProvideWorkerRepositoryFactory create(ApplicationModule module,
      javax.inject.Provider<ErrorDialogs> factoryProvider) {
    return new ProvideWorkerRepositoryFactory(module, factoryProvider);
  }

  public static WorkerRepository provideWorkerRepository(ApplicationModule instance, ErrorDialogs factory) {
    return inject.Checks.checkNotNull(instance.provideWorkerRepository(factory));
  }
}
