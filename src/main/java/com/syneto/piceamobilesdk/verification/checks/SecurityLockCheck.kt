/*
 * Reports whether the device is protected by a secure keyguard or an enrolled fingerprint:
 * LOCK_CODE_ENABLED if so, PASSED if not. run fetches the KeyguardManager and hands it to
 * checkSDK23, which also queries FingerprintManager and combines the two answers.
 */
package com.syneto.piceamobilesdk.verification.checks

import android.app.KeyguardManager
import android.content.Context
import android.hardware.fingerprint.FingerprintManager
import android.telephony.TelephonyManager
import com.syneto.piceamobilesdk.common.logger.Log
import com.syneto.piceamobilesdk.verification.VerificationCheck
import com.syneto.piceamobilesdk.verification.data.CheckStatus
import com.syneto.piceamobilesdk.verification.data.CheckType
import com.syneto.piceamobilesdk.verification.data.VerifyCheckStatus

internal class SecurityLockCheck(val context: Context) : VerificationCheck() {
    override val isSupported: Boolean = false

    /**
     * Either condition is enough: a keyguard that reports isDeviceSecure, or fingerprint hardware
     * that is present with at least one fingerprint enrolled. A null keyguard only rules out the
     * first condition.
     */
    private fun checkSDK23(mKeyguardManager: KeyguardManager?): Boolean {
        try {
            // as? yields null when the service is missing, and the ?. chain with == true then
            // makes the fingerprint condition false.
            val mFingerprintManager = context.getSystemService(Context.FINGERPRINT_SERVICE) as? FingerprintManager

            return if((mKeyguardManager != null && mKeyguardManager.isDeviceSecure)
                || (mFingerprintManager?.isHardwareDetected == true && mFingerprintManager?.hasEnrolledFingerprints() == true))
                true
            else
                false
        } catch (e: SecurityException) {
            // The fingerprint queries can throw SecurityException, for example when the permission
            // is missing. This is logged and counted as no lock, so the check returns PASSED
            // instead of UNKNOWN.
            Log.e("checkSDK23 failed", e)
            e.printStackTrace()
        }
        return false
    }

    override fun run(): VerifyCheckStatus {
        startCheck()
        return try {
            val mKeyguardManager =  context.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager

            val hasGsm = (context.getSystemService(Context.TELEPHONY_SERVICE) is TelephonyManager)

            val hasLockSetting = checkSDK23(mKeyguardManager)

            VerifyCheckStatus(CheckType.SECURITY_LOCK, 0, if(hasLockSetting) CheckStatus.LOCK_CODE_ENABLED else CheckStatus.PASSED, duration)
        } catch (e: Exception) {
            // Any other failure yields UNKNOWN rather than PASSED.
            Log.e("VerifyCheckStatus failed", e)
            e.printStackTrace()
            VerifyCheckStatus(CheckType.SECURITY_LOCK, 0, CheckStatus.UNKNOWN, duration)
        }
    }
}
