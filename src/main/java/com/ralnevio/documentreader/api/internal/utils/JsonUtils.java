/*
 * Null-tolerant reads and writes on org.json objects: getters return null for absent keys instead
 * of defaults, and put helpers skip null or empty input and log JSON errors instead of throwing,
 * so absent data leaves the key out rather than writing an empty value.
 */
package com.ralnevio.documentreader.api.internal.utils;

import com.ralnevio.documentreader.api.DocumentReaderImpl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    public static int[] getIntArray(JSONObject jsonObject, String key) {
        JSONArray jsonArray = jsonObject.optJSONArray(key);
        // A missing key, a non-array value and an empty array all give null; elements that cannot
        // be read as numbers become 0 through optInt.
        if (jsonArray != null && jsonArray.length() > 0) {
            int[] intArray = new int[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                intArray[i] = jsonArray.optInt(i);
            }
            return intArray;
        } else {
            return null;
        }
    }

    public static Integer getInteger(JSONObject jsonObject, String key) {
        // A present key whose value is not numeric gives 0, not null.
        return jsonObject.has(key) ? jsonObject.optInt(key) : null;
    }

    public static String getString(JSONObject jsonObject, String key) {
        return jsonObject.has(key) ? jsonObject.optString(key) : null;
    }

    public static void putBoolean(JSONObject object, String key, boolean item) {
        // Only true is written; false leaves the key absent, so a missing key stands for false.
        if (object != null && item) {
            try {
                object.put(key, true);
            } catch (JSONException e) {
                DocumentReaderImpl.getInstance().helper.logError(e);
            }
        }
    }

    public static void putIntArray(JSONObject object, String key, int[] array) {
        if (object != null && array != null && array.length > 0) {
            JSONArray jsonArray = new JSONArray();
            for (int item : array) {
                jsonArray.put(item);
            }
            try {
                object.put(key, jsonArray);
            } catch (JSONException e) {
                DocumentReaderImpl.getInstance().helper.logError(e);
            }
        }
    }

    public static void putStringOrJson(JSONObject object, String key, String value) {
        if (object != null && key != null && value != null) {
            try {
                // A value starting with "{" is stored as a nested object, e.g. "{\"a\":1}"; if it
                // fails to parse, the exception is logged and the key is not set.
                if (value.startsWith("{")) {
                    object.put(key, new JSONObject(value));
                } else {
                    object.put(key, value);
                }
            } catch (Exception e) {
                DocumentReaderImpl.getInstance().helper.logException(e);
            }
        }
    }

    public static void putArray(JSONObject object, String key, Object[] array) {
        if (object != null && array != null && array.length > 0) {
            JSONArray jsonArray = new JSONArray();
            for (Object item : array) {
                jsonArray.put(item);
            }
            try {
                object.put(key, jsonArray);
            } catch (JSONException e) {
                DocumentReaderImpl.getInstance().helper.logError(e);
            }
        }
    }

    public static void putValue(JSONObject object, String key, Object value) {
        // A null value is skipped, so an existing entry under the key is kept rather than removed.
        if (object != null && value != null) {
            try {
                object.put(key, value);
            } catch (JSONException e) {
                DocumentReaderImpl.getInstance().helper.logError(e);
            }
        }
    }
}
