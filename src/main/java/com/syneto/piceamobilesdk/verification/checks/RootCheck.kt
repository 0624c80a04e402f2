/*
 * Decides whether the device looks rooted by combining three independent heuristics. It reports
 * DEVICE_ROOTED when any one of them fires and PASSED otherwise. The heuristics look for an su
 * binary in fixed directories, for "test-keys" in the build tags, and for running processes whose
 * names contain supersu or superuser.
 */
package com.syneto.piceamobilesdk.verification.checks

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import com.syneto.piceamobilesdk.verification.VerificationCheck
import com.syneto.piceamobilesdk.verification.data.CheckStatus
import com.syneto.piceamobilesdk.verification.data.CheckType
import com.syneto.piceamobilesdk.verification.data.VerifyCheckStatus
import java.io.File

internal class RootCheck(val context: Context) : VerificationCheck() {
    override val isSupported: Boolean = true

    private fun isDeviceRooted(): Boolean {
        val paths = arrayOf(
            "/sbin/",
            "/system/bin/",
            "/system/xbin/",
            "/data/local/xbin/",
            "/data/local/bin/",
            "/system/sd/xbin/",
            "/system/bin/failsafe/",
            "/data/local/"
        )

        var path: String? = null

        // Each directory is joined directly with "su", so "/system/xbin/" becomes
        // "/system/xbin/su". The trailing slashes are therefore required. The first file that
        // exists ends the search.
        for (p in paths) {
            if (File(p + "su").exists()) {
                path = p
                break
            }
        }

        return path != null
    }

    /**
     * Build.TAGS may be null, and comparing with == true turns null into false.
     */
    private fun isDeviceRooted2(): Boolean = Build.TAGS?.contains("test-keys") == true

    private fun isDeviceRooted3(): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // Without an ActivityManager this heuristic reports the device as not rooted.
        if (activityManager == null) {
            return false
        }
        val procList = activityManager.runningAppProcesses
        for (info in procList) {
            if (info.processName.contains("supersu")) {
                return true
            }
            if (info.processName.contains("superuser")) {
                return true
            }
        }
        return false
    }

    override fun run(): VerifyCheckStatus {
        startCheck()
        // Because || short-circuits, the later heuristics run only while the earlier ones have
        // found nothing.
        return VerifyCheckStatus(
            CheckType.ROOTED, 0, if (isDeviceRooted() || isDeviceRooted2() || isDeviceRooted3()) CheckStatus.DEVICE_ROOTED else CheckStatus.PASSED, duration
        )
    }
}
