/*
 * Shared helpers for a Context or FragmentManager: localized digit strings, the first child of the
 * navigation host, a permission check, a one-shot vibration, and string reads and writes. The read
 * and write helpers open the same private preferences file, "sdk", so a value written under a key
 * is the one read back under it.
 */
package com.syneto.piceamobilesdk.common.util

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.ExcludeGenerated

object CommonUtils {
    /**
     * Get the device digits array.
     */
    fun getDigitsArray(context: Context): List<String> {
        // Index i holds the resource string for digit i, so getDigitsArray(context)[7] is the
        // localized seven.
        return listOf(
            context.resources.getString(R.string.general_number_zero),
            context.resources.getString(R.string.general_number_one),
            context.resources.getString(R.string.general_number_two),
            context.resources.getString(R.string.general_number_three),
            context.resources.getString(R.string.general_number_four),
            context.resources.getString(R.string.general_number_five),
            context.resources.getString(R.string.general_number_six),
            context.resources.getString(R.string.general_number_seven),
            context.resources.getString(R.string.general_number_eight),
            context.resources.getString(R.string.general_number_nine)
        )
    }

    /**
     * Get the foreground Fragment.
     */
    @ExcludeGenerated
    fun FragmentManager.getForegroundFragment(): Fragment? {
        val navHostFragment = findFragmentById(R.id.nav_host_fragment)

        // Gives null if the nav host fragment is missing or has no children; otherwise gives its
        // first child fragment.
        return if (navHostFragment?.childFragmentManager?.fragments?.isNotEmpty() == true) {
            navHostFragment.childFragmentManager.fragments[0]
        } else {
            null
        }
    }

    /**
     * Returns true if all permissions are granted.
     */
    @ExcludeGenerated
    fun Context.isAllPermissionGranted(permission: List<String>): Boolean {
        // Stops at the first permission reported as denied. An empty list finds none and returns
        // true.
        return permission.firstOrNull { permission ->
            PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(this, permission)
        } == null
    }

    /**
     * read data from shared preferences
     */
    fun readStringFromSharedPreferences(
        context: Context,
        key: String,
        defaultValue: String?
    ): String? {
        val sharedPreferences = context.getSharedPreferences("sdk", Context.MODE_PRIVATE)
        return sharedPreferences.getString(key, defaultValue)
    }

    /**
     * device vibration
     */
    @ExcludeGenerated
    fun Context.vibrateDevice(mSec: Long) {
        val version = Build.VERSION.SDK_INT
        // Returns without vibrating when the system provides no Vibrator service.
        val vibrator = getSystemService(Vibrator::class.java) ?: return
        // API 26 and later use a one-shot VibrationEffect at default amplitude; older versions use
        // the duration-only call.
        if (version >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(mSec, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator.vibrate(mSec)
        }
    }

    /**
     * write data to shared preferences
     */
    fun writeStringToSharedPreferences(context: Context, key: String, value: String) {
        val sharedPreferences = context.getSharedPreferences("sdk", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putString(key, value)
        // apply changes the in-memory values at once and writes to disk in the background, so a
        // read right after this sees the new value.
        editor.apply()
    }
}
