// Stand-in for React Native's Arguments: makes the maps and arrays that native code hands to JavaScript.
// Why a stand-in: react-android is listed on the registry but does not download, and its classes need React Native's
// native libraries, which do not load on this JVM.
package com.facebook.react.bridge;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.List;

public class Arguments {

    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }

    public static WritableArray createArray() {
        return new JavaOnlyArray();
    }

    /** Copies a Bundle of strings, numbers, booleans, bundles and lists or arrays into a map. */
    public static WritableMap fromBundle(Bundle bundle) {
        WritableMap map = createMap();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof Parcelable[]) {
                value = Arrays.asList((Parcelable[]) value);
            }
            if (value == null) {
                map.putNull(key);
            } else if (value instanceof String) {
                map.putString(key, (String) value);
            } else if (value instanceof Number) {
                map.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof Boolean) {
                map.putBoolean(key, (Boolean) value);
            } else if (value instanceof Bundle) {
                map.putMap(key, fromBundle((Bundle) value));
            } else if (value instanceof List) {
                WritableArray array = createArray();
                for (Object item : (List<?>) value) {
                    if (item instanceof Bundle) {
                        array.pushMap(fromBundle((Bundle) item));
                    } else if (item instanceof Number) {
                        array.pushDouble(((Number) item).doubleValue());
                    } else if (item instanceof Boolean) {
                        array.pushBoolean((Boolean) item);
                    } else {
                        array.pushString(item == null ? null : item.toString());
                    }
                }
                map.putArray(key, array);
            } else {
                throw new IllegalArgumentException("Could not convert " + value.getClass());
            }
        }
        return map;
    }
}
