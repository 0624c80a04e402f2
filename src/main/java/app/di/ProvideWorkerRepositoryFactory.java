/*
 * Builds a WorkManagerInitializer for injection. Each get() first resolves a WorkerFactory from
 * its provider, then passes it to ApplicationModule.provideWorkManagerInitializer and rejects a
 * null result. The WorkerFactory binding must therefore be resolvable whenever this provider is
 * asked.
 */
package app.di;

import workers.WorkManagerInitializer;
import androidx.work.WorkerFactory;

public final class ProvideWorkerRepositoryFactory implements javax.inject.Provider<WorkManagerInitializer> {
  private final ApplicationModule module;

  private final javax.inject.Provider<WorkerFactory> factoryProvider;

  public ProvideWorkerRepositoryFactory(ApplicationModule module, javax.inject.Provider<WorkerFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public WorkManagerInitializer get() {
    // The field named factoryProvider supplies WorkerFactory. It is resolved on every get() and
    // then passed to the module.
    return provideWorkManagerInitializer(module, factoryProvider.get());
  }

  public static ProvideWorkerRepositoryFactory create(ApplicationModule module,
      javax.inject.Provider<WorkerFactory> factoryProvider) {
    return new ProvideWorkerRepositoryFactory(module, factoryProvider);
  }

  public static WorkManagerInitializer provideWorkManagerInitializer(ApplicationModule instance, WorkerFactory factory) {
    // Can be called directly with a WorkerFactory that is already built, bypassing the provider;
    // checkNotNullFromProvides still throws if the module returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideWorkManagerInitializer(factory));
  }
}
