// Stand-in for React Native's ModuleSpec: a module or view manager that is created only when it is asked for.
// Why a stand-in: react-android is listed on the registry but does not download, and its classes need React Native's
// native libraries, which do not load on this JVM.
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
