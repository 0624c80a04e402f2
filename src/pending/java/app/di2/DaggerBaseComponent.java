/*
 * Assembles the injection component by hand. Builder requires an AppModule, and the implementation
 * wraps each AppModule-backed provider in DoubleCheck, so each object is built on first use and
 * then shared within that component. injectFirst gives a ViewModelState the cached
 * PreferencesManager and Gson, and injectSecond gives a PreferencesManager the cached Preferences.
 * The cached PreferencesManager is not always the instance passed to injectSecond, so a
 * ViewModelState's manager gets its Preferences only if that same object goes through
 * injectSecond.
 */
package app.di2;

import app.gateway.PreferencesInjector;
import app.gateway.PreferencesManager;
import security.Preferences;
import state.ViewModelState;
import state.ViewModelStateInjector;

public final class DaggerBaseComponent {

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AppModule baseYettelModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      // Rejects a null module at once with NullPointerException, not later in build.
      this.baseYettelModule = dagger.internal.Preconditions.checkNotNull(appModule);
      return this;
    }

    public BaseComponent build() {
      // Throws IllegalStateException if appModule was never called on this builder.
      dagger.internal.Preconditions.checkBuilderRequirement(baseYettelModule, AppModule.class);
      return new BaseComponentImpl(baseYettelModule);
    }
  }

  private static final class BaseComponentImpl implements BaseComponent {
    private final BaseComponentImpl baseYettelComponentImpl = this;

    javax.inject.Provider<Preferences> securePrefsProvider;

    javax.inject.Provider<PreferencesManager> secureStorageProvider;

    javax.inject.Provider<com.google.gson.Gson> gsonProvider;

    BaseComponentImpl(AppModule baseYettelModuleParam) {
      initialize(baseYettelModuleParam);

    }

    private void initialize(final AppModule baseYettelModuleParam) {
      // DoubleCheck memoizes the first get(), so calling securePrefsProvider.get() twice runs
      // provideSecurePrefs once and returns the same Preferences both times.
      this.securePrefsProvider = dagger.internal.DoubleCheck.provider(SecurePrefsProvider.create(baseYettelModuleParam));
      this.secureStorageProvider = dagger.internal.DoubleCheck.provider(SecureStorageProvider.create(baseYettelModuleParam));
      this.gsonProvider = dagger.internal.DoubleCheck.provider(GsonProvider.create(baseYettelModuleParam));
    }

    @Override
    public void injectFirst(ViewModelState viewModelState) {
      injectFirst2(viewModelState);
    }

    @Override
    public void injectSecond(PreferencesManager preferencesManager) {
      injectSecond2(preferencesManager);
    }

    private ViewModelState injectFirst2(ViewModelState instance) {
      ViewModelStateInjector.setPreferencesManager(instance, secureStorageProvider.get());
      ViewModelStateInjector.setGson(instance, gsonProvider.get());
      return instance;
    }

    private PreferencesManager injectSecond2(PreferencesManager instance) {
      // On the first call, a failed Preferences construction surfaces here as a
      // NullPointerException.
      PreferencesInjector.setPreferences(instance, securePrefsProvider.get());
      return instance;
    }
  }
}
