/*
 * Reports the DEP check as unsupported: isSupported is false, and run calls startCheck and then
 * always returns NOT_SUPPORTED with code 0 and the base class's duration.
 */
package com.syneto.piceamobilesdk.verification.checks

import android.content.Context
import com.syneto.piceamobilesdk.verification.VerificationCheck
import com.syneto.piceamobilesdk.verification.data.CheckStatus
import com.syneto.piceamobilesdk.verification.data.CheckType
import com.syneto.piceamobilesdk.verification.data.VerifyCheckStatus

internal class DEPCheck(val context: Context) : VerificationCheck() {
    override val isSupported: Boolean = false

    override fun run(): VerifyCheckStatus {
        startCheck()
        return VerifyCheckStatus(CheckType.DEP, 0, CheckStatus.NOT_SUPPORTED, duration)
    }
}
