// Plain stand-in for react-native-svg's root SVG view manager: nothing is drawn on this JVM, the view is a
// plain container.
package com.horcrux.svg;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.react.uimanager.ViewManager;

class SvgViewManager extends ViewManager {
    @Override
    public String getName() {
        return "RNSVGSvgViewAndroid";
    }

    @Override
    protected View createViewInstance(Context reactContext) {
        return new FrameLayout(reactContext);
    }
}
