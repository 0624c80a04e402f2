/*
 * Supplies a TutorialDisplayer to the injector by delegating to
 * ApplicationModule.provideTutorialDisplayer through a static method that get() also uses.
 */
package app.di;

import app.core2.TutorialDisplayer;

public final class ProvideTutorialDisplayerFactory implements javax.inject.Provider<TutorialDisplayer> {
  private final ApplicationModule module;

  public ProvideTutorialDisplayerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public TutorialDisplayer get() {
    // Nothing is cached here, so any reuse of the same displayer across calls has to come from the
    // module.
    return provideTutorialDisplayer(module);
  }

  public static ProvideTutorialDisplayerFactory create(ApplicationModule module) {
    return new ProvideTutorialDisplayerFactory(module);
  }

  public static TutorialDisplayer provideTutorialDisplayer(ApplicationModule instance) {
    // The displayer is whatever provideTutorialDisplayer returns. This factory adds nothing besides the
    // null check.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideTutorialDisplayer());
  }
}
