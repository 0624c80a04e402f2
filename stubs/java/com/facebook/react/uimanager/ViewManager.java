// Stand-in for React Native's ViewManager: makes the native views of one JavaScript component type.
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
