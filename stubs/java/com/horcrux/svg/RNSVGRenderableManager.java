// Plain stand-in for react-native-svg's renderable module (the library's Android code needs React Native's
// native runtime, which does not run on this JVM).
package com.horcrux.svg;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = RNSVGRenderableManager.NAME)
class RNSVGRenderableManager extends ReactContextBaseJavaModule {
    static final String NAME = "RNSVGRenderableModule";

    RNSVGRenderableManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
