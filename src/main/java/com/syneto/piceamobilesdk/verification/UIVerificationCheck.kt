/*
 * Adds what a check needs when it runs on a screen: getInstance builds the Intent to launch, and
 * run turns the returned Bundle and result code into a VerifyCheckStatus.
 */
package com.syneto.piceamobilesdk.verification

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.syneto.piceamobilesdk.verification.data.VerifyCheckStatus

abstract class UIVerificationCheck : BaseVerificationCheck() {
    abstract fun getInstance(context: Context): Intent

    abstract fun run(data: Bundle?, resultCode: Int, context: Context): VerifyCheckStatus

    companion object {
        val VERIFICATION_RESULT_KEY = "verification result key"
    }
}
