// Plain stand-in for react-native-svg's SVG view module (the library's Android code needs React Native's native
// runtime, which does not run on this JVM).
package com.horcrux.svg;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = SvgViewModule.NAME)
class SvgViewModule extends ReactContextBaseJavaModule {
    static final String NAME = "RNSVGSvgViewModule";

    SvgViewModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
