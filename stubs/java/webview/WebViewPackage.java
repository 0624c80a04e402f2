// Plain stand-in for the React Native package of react-native-webview (its Android code needs React Native's native
// runtime, which does not run on this JVM): it registers nothing, as no JavaScript runs here to use it.
package webview;

import com.facebook.react.ReactPackage;

public class WebViewPackage implements ReactPackage {
}
