// Stand-in for React Native's DeviceEventManagerModule: its JavaScript side, the device event emitter, gets
// the events that native code sends.
// Why a stand-in: react-android is listed on the registry but does not download, and its classes need React Native's
// native libraries, which do not load on this JVM.
package com.facebook.react.modules.core;

import com.facebook.react.bridge.JavaScriptModule;

public class DeviceEventManagerModule {

    public interface RCTDeviceEventEmitter extends JavaScriptModule {
        void emit(String eventName, Object data);
    }
}
