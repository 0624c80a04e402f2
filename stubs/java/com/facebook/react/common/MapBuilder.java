// Stand-in for React Native's MapBuilder (only the factory that react-native-svg's SvgPackage calls).
package com.facebook.react.common;

import java.util.HashMap;

public class MapBuilder {
    public static <K, V> HashMap<K, V> newHashMap() {
        return new HashMap<>();
    }
}
