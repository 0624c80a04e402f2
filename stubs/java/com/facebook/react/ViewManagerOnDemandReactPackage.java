// Stand-in for React Native's ViewManagerOnDemandReactPackage: a package that builds a view manager only when
// it is asked for by name.
// Why a stand-in: react-android is listed on the registry but does not download, and its classes need React Native's
// native libraries, which do not load on this JVM.
package com.facebook.react;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collection;

public interface ViewManagerOnDemandReactPackage {
    Collection<String> getViewManagerNames(ReactApplicationContext reactContext);

    ViewManager createViewManager(ReactApplicationContext reactContext, String viewManagerName);
}
