// Stand-in for React Native's DefaultReactHost: gives the application's ReactHost, here one that runs on the
// ReactNativeHost's instance manager.
// Why a stand-in: react-android is listed on the registry but does not download, and its classes need React Native's
// native libraries, which do not load on this JVM.
package com.facebook.react.defaults;

import android.content.Context;

import com.facebook.react.ReactHost;
import com.facebook.react.ReactNativeHost;

import java.util.Map;
import java.util.WeakHashMap;

public final class DefaultReactHost {

    private static final Map<ReactNativeHost, ReactHost> hosts = new WeakHashMap<>();

    private DefaultReactHost() {
    }

    public static synchronized ReactHost getDefaultReactHost(Context context, ReactNativeHost reactNativeHost) {
        ReactHost host = hosts.get(reactNativeHost);
        if (host == null) {
            host = () -> reactNativeHost.getReactInstanceManager().getCurrentReactContext();
            hosts.put(reactNativeHost, host);
        }
        return host;
    }
}
