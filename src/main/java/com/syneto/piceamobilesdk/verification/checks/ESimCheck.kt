/*
 * Checks whether an eSIM subscription is active, using DeviceInformation.isESimSubscriptionActive
 * with the given context, and reports the answer as an ESIM status carrying startCheck's timing.
 */
package com.syneto.piceamobilesdk.verification.checks

import android.content.Context
import com.syneto.piceamobilesdk.common.mmrservice.DeviceInformation
import com.syneto.piceamobilesdk.verification.VerificationCheck
import com.syneto.piceamobilesdk.verification.data.CheckStatus
import com.syneto.piceamobilesdk.verification.data.CheckType
import com.syneto.piceamobilesdk.verification.data.VerifyCheckStatus

internal class ESimCheck(val context: Context) : VerificationCheck() {
    override val isSupported: Boolean = false

    override fun run(): VerifyCheckStatus {
        startCheck()
        // An active subscription gives DEVICE_ESIM_ACTIVATED. Any other answer gives PASSED, with
        // code 0 either way.
        return if(DeviceInformation.isESimSubscriptionActive(context)) {
            VerifyCheckStatus(CheckType.ESIM, 0, CheckStatus.DEVICE_ESIM_ACTIVATED, duration)
        } else
            VerifyCheckStatus(CheckType.ESIM, 0, CheckStatus.PASSED, duration)
    }
}
