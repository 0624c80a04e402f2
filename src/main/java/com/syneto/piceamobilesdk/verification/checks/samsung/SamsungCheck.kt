/*
 * Reports whether an account whose type contains "com.osp.app.signin" exists, after
 * SamsungAccountCheckActivity, the target of getInstance, has returned. When requestCode equals
 * Activity.RESULT_OK, run scans AccountManager accounts and returns SAMSUNG_ACCOUNT_ENABLED on a
 * match or PASSED on none. Any other code gives UNEXECUTED, all under CheckType.SAMSUNG_ACCOUNT.
 */
package com.syneto.piceamobilesdk.verification.checks.samsung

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

class SamsungCheck : UIVerificationCheck() {

    override val isSupported: Boolean = false

    /**
     * Runs on construction, after isSupported is set to false, so startCheck comes before every
     * run call.
     */
    init {
        super.startCheck()
    }

    override fun getInstance(context: Context): Intent {
        return Intent(context, SamsungAccountCheckActivity::class.java)
    }

    override fun run(result: Bundle?, requestCode: Int, context: Context): VerifyCheckStatus {

        if (requestCode == Activity.RESULT_OK) {
            var isSamsungAccountOn = false
            val accMan: AccountManager = AccountManager.get(context)
            val accArray : Array<Account> = accMan.accounts
            for (acc in accArray) {
                // Substring match on the same string the activity declares; the loop breaks at the
                // first hit.
                if(acc.type.contains("com.osp.app.signin")) {
                    isSamsungAccountOn = true
                    break
                }
            }

            return VerifyCheckStatus(CheckType.SAMSUNG_ACCOUNT, status =
                    if(isSamsungAccountOn) { CheckStatus.SAMSUNG_ACCOUNT_ENABLED } else { CheckStatus.PASSED }, duration = getDuration())
        } else {
            return VerifyCheckStatus(CheckType.SAMSUNG_ACCOUNT, status = CheckStatus.UNEXECUTED, duration = getDuration())
        }

    }

}
