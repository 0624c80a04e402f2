/*
 * Implements the Xiaomi account check as a UI check. getInstance builds the intent that opens
 * XiaomiAccountCheckActivity, and once that activity returns, run reads the device accounts and
 * turns them into a VerifyCheckStatus. startCheck is called during construction, before
 * getInstance or run can be used.
 */
package com.syneto.piceamobilesdk.verification.checks.xiaomi

import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.syneto.piceamobilesdk.verification.UIVerificationCheck
import com.syneto.piceamobilesdk.verification.data.CheckStatus
import com.syneto.piceamobilesdk.verification.data.CheckType
import com.syneto.piceamobilesdk.verification.data.VerifyCheckStatus

class XiaomiCheck : UIVerificationCheck() {

    override var isSupported: Boolean = false

    init {
        startCheck()
    }

    override fun getInstance(context: Context): Intent {
        return Intent(context, XiaomiAccountCheckActivity::class.java)
    }

    override fun run(data: Bundle?, resultCode: Int, context: Context): VerifyCheckStatus {
        if(resultCode == Activity.RESULT_OK) {
            val accounts = AccountManager.get(context).accounts
            // This is a substring match, so any account type containing "com.xiaomi" counts. A
            // match yields XIAOMI_MI_ACCOUNT_ENABLED, and no match yields PASSED.
            val xiaomiAccount = accounts.find { it.type.contains("com.xiaomi") }
            return VerifyCheckStatus(type = CheckType.XIAOMI_ACCOUNT,
                                status = if(xiaomiAccount != null) {
                                    CheckStatus.XIAOMI_MI_ACCOUNT_ENABLED
                                } else {
                                    CheckStatus.PASSED
                                },
                                duration = getDuration())
        }

        // Any other result code, for example RESULT_CANCELED, is reported as UNEXECUTED, and no
        // accounts are read.
        return VerifyCheckStatus(type = CheckType.XIAOMI_ACCOUNT,
                                    status = CheckStatus.UNEXECUTED,
                                    duration = getDuration())
    }

}
