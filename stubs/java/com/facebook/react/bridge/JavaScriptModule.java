// Stand-in for React Native's JavaScriptModule: an interface whose calls go to a JavaScript module.
// Why a stand-in: react-android is listed on the registry but does not download, and its classes need React Native's
// native libraries, which do not load on this JVM.
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
