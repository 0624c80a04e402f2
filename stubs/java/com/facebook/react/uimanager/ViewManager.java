// Stand-in for React Native's ViewManager: makes the native views of one JavaScript component type.
// Why a stand-in: react-android is listed on the registry but does not download, and its classes need React Native's
// native libraries, which do not load on this JVM.
package com.facebook.react.uimanager;

import android.content.Context;
import android.view.View;

import com.facebook.react.bridge.BaseJavaModule;

public abstract class ViewManager extends BaseJavaModule {

    protected abstract View createViewInstance(Context reactContext);

    public View createView(Context reactContext) {
        return createViewInstance(reactContext);
    }
}
