/*
 * Reports whether any Huawei-related account is on the device after HuaweiAccountCheckActivity,
 * the target of getInstance, has returned. run looks through every AccountManager account only
 * when requestCode equals Activity.RESULT_OK. It gives HUAWEI_ACCOUNT_ENABLED on a match, PASSED
 * on none and UNEXECUTED for any other code.
 */
package com.syneto.piceamobilesdk.verification.checks.huawei

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.syneto.piceamobilesdk.verification.UIVerificationCheck
import com.syneto.piceamobilesdk.verification.data.CheckStatus
import com.syneto.piceamobilesdk.verification.data.CheckType
import com.syneto.piceamobilesdk.verification.data.VerifyCheckStatus

class HuaweiCheck : UIVerificationCheck() {

    override val isSupported: Boolean = false

    init {
        super.startCheck()
    }

    override fun getInstance(context: Context): Intent {
        return Intent(context, HuaweiAccountCheckActivity::class.java)
    }

    override fun run(result: Bundle?, requestCode: Int, context: Context): VerifyCheckStatus {

        if (requestCode == Activity.RESULT_OK) {
            var isHuaweiAccountOn = false
            val accMan: AccountManager = AccountManager.get(context)
            val accArray : Array<Account> = accMan.accounts
            for (acc in accArray) {
                // Matches any type containing "huawei", which is wider than the activity's
                // "com.huawei.hwid". That exact type matches, and so would "com.huawei.other". The
                // first match ends the loop.
                if(acc.type.contains("huawei")) {
                    isHuaweiAccountOn = true
                    break
                }
            }

            return VerifyCheckStatus(CheckType.HUAWEI_ACCOUNT, status =
                    if(isHuaweiAccountOn) { CheckStatus.HUAWEI_ACCOUNT_ENABLED } else { CheckStatus.PASSED }, duration = getDuration())
        } else {
            return VerifyCheckStatus(CheckType.HUAWEI_ACCOUNT, status = CheckStatus.UNEXECUTED, duration = getDuration())
        }

    }

}
