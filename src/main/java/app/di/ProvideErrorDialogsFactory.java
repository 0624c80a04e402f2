/*
 * Supplies a WorkerFactory for injection. Each get() asks a provider for an InfoPopupWorkerFactory
 * and hands it to ApplicationModule.bindWorker. The static provideWorkerFactory does the same
 * binding when a factory instance is already at hand, and create builds the provider object from
 * the module and the provider.
 */
package app.di;

import bg.telenor.mytelenor.workers.InfoPopupWorkerFactory;
import androidx.work.WorkerFactory;

public final class ProvideErrorDialogsFactory implements javax.inject.Provider<WorkerFactory> {
  private final ApplicationModule module;

  private final javax.inject.Provider<InfoPopupWorkerFactory> factoryProvider;

  public ProvideErrorDialogsFactory(ApplicationModule module,
      javax.inject.Provider<InfoPopupWorkerFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public WorkerFactory get() {
    // factoryProvider.get() runs before the module call on every request, so each WorkerFactory is
    // bound to an InfoPopupWorkerFactory resolved at that moment.
    return provideWorkerFactory(module, factoryProvider.get());
  }

  public static ProvideErrorDialogsFactory create(ApplicationModule module,
      javax.inject.Provider<InfoPopupWorkerFactory> factoryProvider) {
    return new ProvideErrorDialogsFactory(module, factoryProvider);
  }

  public static WorkerFactory provideWorkerFactory(ApplicationModule instance,
      InfoPopupWorkerFactory factory) {
    // The module builds WorkerFactory by binding the given factory. A null result is rejected
    // rather than injected.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.bindWorker(factory));
  }
}
