// Stand-in for React Native's ReactApplicationContext: the ReactContext over the application context.
// Why a stand-in: react-android is listed on the registry but does not download, and its classes need React Native's
// native libraries, which do not load on this JVM.
package com.facebook.react.bridge;

import android.content.Context;

public class ReactApplicationContext extends ReactContext {
    public ReactApplicationContext(Context context) {
        super(context.getApplicationContext());
    }
}
