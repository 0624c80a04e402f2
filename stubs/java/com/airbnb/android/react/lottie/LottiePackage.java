// Plain stand-in for the React Native package of lottie-react-native (its Android code needs React Native's native
// runtime, which does not run on this JVM): it registers nothing, as no JavaScript runs here to use it.
package com.airbnb.android.react.lottie;

import com.facebook.react.ReactPackage;

public class LottiePackage implements ReactPackage {
}
