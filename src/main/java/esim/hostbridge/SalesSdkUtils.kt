/*
 * Helpers for handing data to Android components. toBundle recursively converts a nested map into
 * a Bundle, and localeCode reduces a language code to one of two values.
 */
package esim.hostbridge

import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import app.model2.Language

internal object SalesSdkUtils {

    fun toBundle(data: Map<String, Any?>): Bundle {
        val bundle = Bundle()

        for ((key, value) in data) {
            // Any type not listed here, such as Long, Float or a null value, matches no branch, so
            // it is logged and skipped instead of stored.
            when (value) {
                is String -> bundle.putString(key, value)
                is Int -> bundle.putInt(key, value)
                is Double -> bundle.putDouble(key, value)
                is Boolean -> bundle.putBoolean(key, value)
                is Map<*, *> -> {
                    @Suppress("UNCHECKED_CAST")
                    val nestedBundle = toBundle(value as Map<String, Any>)
                    bundle.putBundle(key, nestedBundle)
                }
                is Iterable<*> -> {
                    val list = mutableListOf<Bundle>()

                    for (item in value) {
                        @Suppress("UNCHECKED_CAST")
                        val nestedBundle = toBundle(item as Map<String, Any>)
                        list.add(nestedBundle)
                    }

                    bundle.putParcelableArray(key, list.toTypedArray<Parcelable>())
                }
                else -> {
                    Log.e("SalesSDKUtils", "Unsupported type for key: $key")
                }
            }
        }

        return bundle
    }

    fun localeCode(currentLocale: String): String {
        // Any code other than the English one, including an unknown one, gives "bg".
        return if (currentLocale == Language.EN.code) "en" else "bg"
    }
}
