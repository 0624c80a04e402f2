/*
 * Reads Android system properties through reflection, with a caller-supplied default. The class is
 * resolved once when the object is initialised. Every later failure, including that class being
 * absent, falls back to the default.
 */
package com.syneto.piceamobilesdk.common.mmrservice

import com.syneto.piceamobilesdk.common.logger.Log

/**
 *   Android system property information
 * */
object SystemProperties {

    /**
     * Null when the class cannot be loaded, and it stays null for the object's lifetime.
     */
    private val SystemProp = getSystemPropertiesClass()

    private fun getSystemPropertiesClass(): Class<*>? {
        return try {
            Class.forName("android.os.SystemProperties")
        } catch (ex: ClassNotFoundException) {
            Log.e("getSystemPropertiesClass failed", ex)
            null
        }
    }

    /**
     * Usable as SystemProperties[name, default]; a null SystemProp makes the !! throw, and that
     * exception is caught so the default is returned.
     */
    operator fun get(name: String?, default: String?): String? {
        return try {
            SystemProp!!.getMethod(
                "get", String::class.java,
                String::class.java
            ).invoke(null, name, default) as String
        } catch (ex: Exception) {
            Log.e("SystemProp getMethod failed", ex)
            default
        }
    }
}
