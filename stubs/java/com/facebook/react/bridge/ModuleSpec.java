// Stand-in for React Native's ModuleSpec: a module or view manager that is created only when it is asked for.
package com.facebook.react.bridge;

import javax.inject.Provider;

public class ModuleSpec {

    private final Provider<? extends NativeModule> provider;

    private ModuleSpec(Provider<? extends NativeModule> provider) {
        this.provider = provider;
    }

    public static ModuleSpec viewManagerSpec(Provider<? extends NativeModule> provider) {
        return new ModuleSpec(provider);
    }

    public Provider<? extends NativeModule> getProvider() {
        return provider;
    }
}
