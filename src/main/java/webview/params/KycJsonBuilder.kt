/*
 * Flattens a map into a JSON array of name/value objects, in the map's iteration order. String
 * values become one entry each, the returnParam list expands into one entry per map element, and
 * any other value is logged and dropped.
 */
package webview.params

import android.util.Log
import org.json.JSONArray
import org.json.JSONObject

/**
 * Converts a task map into a JSON array of name/value objects.
 */
internal object KycJsonBuilder {

    fun buildParamsJson(data: Map<String, Any?>): JSONArray {
        val array = JSONArray()
        for ((key, value) in data) {
            when {
                value is String -> {
                    array.put(JSONObject().apply {
                        put("name", key)
                        put("value", value)
                    })
                }
                // Items that are not maps are skipped. A null or missing name or value leaves that
                // field out, so an entry may be partial or empty.
                key == "returnParam" && value is List<*> -> {
                    for (item in value) {
                        if (item is Map<*, *>) {
                            array.put(JSONObject().apply {
                                item["name"]?.let { put("name", it.toString()) }
                                item["value"]?.let { put("value", it.toString()) }
                            })
                        }
                    }
                }
                else -> Log.w("WebViewKYCUtils", "Unsupported type for key: $key, value: $value")
            }
        }
        return array
    }
}
