// Stand-in for React Native's JavaScriptModule: an interface whose calls go to a JavaScript module.
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
