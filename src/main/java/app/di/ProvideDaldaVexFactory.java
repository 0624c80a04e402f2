package app.di;

import bg.telenor.mytelenor.ws.beans.daldaVex.ManagedTravelerHolder;

public final class ProvideDaldaVexFactory implements javax.inject.Provider<ManagedTravelerHolder> {
  private final ApplicationModule module;

  public ProvideDaldaVexFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public ManagedTravelerHolder get() {
    return provideDaldaVex(module);
  }

  public static ProvideDaldaVexFactory create(ApplicationModule module) {
    return new ProvideDaldaVexFactory(module);
  }

  public static ManagedTravelerHolder provideDaldaVex(
      ApplicationModule instance) {
    // The holder comes from provideManagedTravelerHolder. Whether callers share one holder depends
    // only on what that method returns on each call.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideManagedTravelerHolder());
  }
}
