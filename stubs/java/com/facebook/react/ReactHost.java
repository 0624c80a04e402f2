// Stand-in for React Native's ReactHost (the bridgeless host); here it runs on the ReactNativeHost's instance
// manager, since no JavaScript engine runs on this JVM.
package com.facebook.react;

import com.facebook.react.bridge.ReactContext;

public interface ReactHost {
    ReactContext getCurrentReactContext();
}
