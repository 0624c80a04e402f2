/*
 * Supplies InAppReviewService, which ApplicationModule builds as an InAppReviewServiceImpl over
 * its context, creating one for each get() call.
 */
package app.di;

import review.InAppReviewService;

public final class ProvideLocalStoreFactory implements javax.inject.Provider {
  private final ApplicationModule module;

  public ProvideLocalStoreFactory(ApplicationModule module) {
    this.module = module;
  }

  public static ProvideLocalStoreFactory create(ApplicationModule module) {
    return new ProvideLocalStoreFactory(module);
  }

  public static InAppReviewService proxyProvideInAppReviewService(ApplicationModule instance) {
    // Rejects a null from the module with NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideInAppReviewService());
  }

  @Override
  public InAppReviewService get() {
    return proxyProvideInAppReviewService(module);
  }
}
