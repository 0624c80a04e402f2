/*
 * Reads typed Parcelable and Serializable extras, using the class-checked getters on Android 13
 * and above and the older untyped getters with a cast below it.
 */
package app.extensions

import android.content.Intent
import android.os.Build
import android.os.Parcelable
import java.io.Serializable

fun <T : Parcelable> Intent.getParcelableExtraCompat(
    key: String?,
    clazz: Class<T>,
): T? {
    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelableExtra(key, clazz)
    } else {
        // Below Android 13 the cast is unchecked, so clazz plays no part here.
        getParcelableExtra(key) as T?
    }
}

fun <T : Serializable> Intent.getSerializableExtraCompat(key: String?, clazz: Class<T>): T? {
    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getSerializableExtra(key, clazz)
    } else {
        getSerializableExtra(key) as? T?
    }
}
