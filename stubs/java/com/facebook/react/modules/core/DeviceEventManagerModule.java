// Stand-in for React Native's DeviceEventManagerModule: its JavaScript side, the device event emitter, gets
// the events that native code sends.
package com.facebook.react.modules.core;

import com.facebook.react.bridge.JavaScriptModule;

public class DeviceEventManagerModule {

    public interface RCTDeviceEventEmitter extends JavaScriptModule {
        void emit(String eventName, Object data);
    }
}
