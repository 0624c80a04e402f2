/*
 * Converts Java maps into React Native bridge maps and emits them to JavaScript as NavigationEvent
 * events through the device event emitter. The instance manager sits in a static field set by
 * setReactInstanceManager. Until that manager exists and has a current React context,
 * sendNavigationEvent logs an error and drops the event. Each event carries the screen enum's name
 * under screen and the converted params under params.
 */
package sales.react;

import android.util.Log;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.Map;

/**
 * One manager shared by all callers, set from ReactFragmentHost.onCreate and SalesSDKActivity.onCreate.
 */
public class ReactEventBridge {

    private static ReactInstanceManager reactInstanceManager;

    /**
     * Copies each entry by its runtime type, recursing into nested maps. For example, {"a": 1,
     * "b": {"c": true}} becomes a WritableMap holding an int and a nested map.
     */
    private static WritableMap convertMap(Map<String, Object> map) {
        WritableMap writableMap = Arguments.createMap();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();

            if (value instanceof String) {
                writableMap.putString(key, (String) value);
            } else if (value instanceof Integer) {
                // Only Integer and Double are matched, so a Long or Float value falls through to
                // the unsupported branch. It is logged and left out of the result.
                writableMap.putInt(key, (Integer) value);
            } else if (value instanceof Double) {
                writableMap.putDouble(key, (Double) value);
            } else if (value instanceof Boolean) {
                writableMap.putBoolean(key, (Boolean) value);
            } else if (value instanceof Map) {
                // Рекурсивно обработать вложенный Map
                writableMap.putMap(key, convertMap((Map<String, Object>) value));
            } else if (value instanceof Iterable) {
                // Если это Iterable, создаем WritableArray
                WritableArray writableArray = Arguments.createArray();
                // List items get the same type checks, but an Iterable nested in an Iterable is
                // not matched, so it is logged and skipped.
                for (Object item : (Iterable<?>) value) {
                    if (item instanceof String) {
                        writableArray.pushString((String) item);
                    } else if (item instanceof Integer) {
                        writableArray.pushInt((Integer) item);
                    } else if (item instanceof Double) {
                        writableArray.pushDouble((Double) item);
                    } else if (item instanceof Boolean) {
                        writableArray.pushBoolean((Boolean) item);
                    } else if (item instanceof Map) {
                        // Рекурсивно обработать Map внутри Iterable
                        writableArray.pushMap(convertMap((Map<String, Object>) item));
                    } else {
                        Log.e("ReactManager", "Unsupported list item type for key: " + key);
                    }
                }
                writableMap.putArray(key, writableArray);
            } else {
                // A null value also lands here, because instanceof is false for null.
                Log.e("ReactManager", "Unsupported type for key: " + key);
            }
        }
        return writableMap;
    }

    public static void setReactInstanceManager(ReactInstanceManager manager) {
        reactInstanceManager = manager;
    }

    /**
     * params is converted before the manager is checked. A null params map fails inside convertMap
     * when entrySet is called.
     */
    public static void sendNavigationEvent(SalesScreen screen, Map<String, Object> params) {

        WritableMap payload = convertMap(params);

        WritableMap event = Arguments.createMap();
        event.putString("screen", screen.toString());
        event.putMap("params", payload);

        if (reactInstanceManager != null && reactInstanceManager.getCurrentReactContext() != null) {
            reactInstanceManager
                    .getCurrentReactContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("NavigationEvent", event);
        } else {
            Log.e("ReactManager", "ReactInstanceManager is not initialized yet!");
        }
    }
}
