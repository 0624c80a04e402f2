// Plain stand-in for the React Native package of react-native-screens (its Android code needs React Native's native
// runtime, which does not run on this JVM): it registers nothing, as no JavaScript runs here to use it.
package com.swmansion.rnscreens;

import com.facebook.react.ReactPackage;

public class RNScreensPackage implements ReactPackage {
}
