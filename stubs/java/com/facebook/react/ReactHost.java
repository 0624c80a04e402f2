// Stand-in for React Native's ReactHost (the bridgeless host); here it runs on the ReactNativeHost's instance
// manager, since no JavaScript engine runs on this JVM.
// Why a stand-in: react-android is listed on the registry but does not download, and its classes need React Native's
// native libraries, which do not load on this JVM.
package com.facebook.react;

import com.facebook.react.bridge.ReactContext;

public interface ReactHost {
    ReactContext getCurrentReactContext();
}
