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

  /**
   * Holds the one AppModule that build() hands to every provider.
   */
  public static final class Builder {
    private AppModule baseYettelModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      this.baseYettelModule = Mj.b_2.b(appModule);
      return this;
    }

    public BaseComponent build() {
      Mj.b_2.a(baseYettelModule, AppModule.class);
      return new BaseComponentImpl(baseYettelModule);
    }
  }

  private static final class BaseComponentImpl implements BaseComponent {
    private final BaseComponentImpl baseYettelComponentImpl = this;

    Mj.c_2<Preferences> securePrefsProvider;

    Mj.c_2<PreferencesManager> secureStorageProvider;

    Mj.c_2<com.google.gson.f_2> gsonProvider;

    BaseComponentImpl(AppModule baseYettelModuleParam) {
      initialize(baseYettelModuleParam);

    }

    private void initialize(final AppModule baseYettelModuleParam) {
      // All three providers are created once per component here, so every injection call on this
      // component uses these same provider objects.
      this.securePrefsProvider = Mj.a_2.b(SecurePrefsProvider.create(baseYettelModuleParam));
      this.secureStorageProvider = Mj.a_2.b(SecureStorageProvider.create(baseYettelModuleParam));
      this.gsonProvider = Mj.a_2.b(GsonProvider.create(baseYettelModuleParam));
    }

    @Override
    public void injectFirst(ViewModelState viewModelState) {
      injectFirst2(viewModelState);
    }

    @Override
    public void injectSecond(PreferencesManager preferencesManager) {
      injectSecond2(preferencesManager);
    }

    /**
     * Sets the PreferencesManager and Gson dependencies on the given state and returns that same
     * instance.
     */
    private ViewModelState injectFirst2(ViewModelState instance) {
      ViewModelStateInjector.setPreferencesManager(instance, secureStorageProvider.get());
      ViewModelStateInjector.setGson(instance, gsonProvider.get());
      return instance;
    }

    /**
     * Only the Preferences dependency is set here; the manager passed in is returned unchanged
     * otherwise.
     */
    private PreferencesManager injectSecond2(PreferencesManager instance) {
      PreferencesInjector.setPreferences(instance, securePrefsProvider.get());
      return instance;
    }
  }
}
