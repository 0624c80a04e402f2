/*
 * Gives each verification check a seconds-based timer and a runtime-permission test, while
 * subclasses state whether they are supported. Call startCheck before getDuration, or the start
 * counts as zero and the duration becomes seconds since the epoch.
 */
package com.syneto.piceamobilesdk.verification

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

abstract class BaseVerificationCheck {
    private var startTime: Long? = null

    fun startCheck() {
        startTime = System.currentTimeMillis() / 1000
    }

    fun getDuration(): Long = (System.currentTimeMillis() / 1000) - (startTime ?: 0)

    abstract val isSupported: Boolean

    /**
     * Returns true for a null or empty list, and false as soon as any listed permission is not
     * granted.
     */
    fun checkPermissions(context: Context,permissions: List<String>?): Boolean {
        permissions?.run {
            if (isNotEmpty())
                this.firstOrNull {
                    ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
                }?.run { return false }
        }
        return true
    }
}
