// Stand-in for React Native's DefaultReactNativeHost: a ReactNativeHost that also reports whether the new
// architecture and Hermes are on. Neither changes anything here, where no JavaScript engine runs.
// Why a stand-in: react-android is listed on the registry but does not download, and its classes need React Native's
// native libraries, which do not load on this JVM.
package com.facebook.react.defaults;

import android.app.Application;

import com.facebook.react.ReactNativeHost;

public abstract class DefaultReactNativeHost extends ReactNativeHost {

    protected DefaultReactNativeHost(Application application) {
        super(application);
    }

    protected boolean isNewArchEnabled() {
        return false;
    }

    protected boolean isHermesEnabled() {
        return true;
    }
}
