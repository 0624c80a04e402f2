/*
 * Decides whether the device holds a Google account once the account check screen has returned.
 * getInstance gives the Intent that opens GoogleAccountCheckActivity. run then scans
 * AccountManager for any account whose type contains "com.google", reporting GOOGLE_ACCOUNT_FOUND
 * if one exists and PASSED otherwise.
 */
package com.syneto.piceamobilesdk.verification.checks.google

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

class GoogleCheck : UIVerificationCheck() {

    /**
     * startCheck is called once, at construction, so it always runs before any call to run or
     * getDuration.
     */
    init {
        super.startCheck()
    }

    override val isSupported: Boolean = true

    override fun getInstance(context: Context): Intent {
        return Intent(context, GoogleAccountCheckActivity::class.java)
    }

    override fun run(result: Bundle?, requestCode: Int, context: Context): VerifyCheckStatus {

        if (requestCode == Activity.RESULT_OK) {
            var isGoogleAccountOn = false
            val accMan: AccountManager = AccountManager.get(context)
            val accArray : Array<Account> = accMan.accounts
            for (acc in accArray) {
                // This is a substring test, so a type such as "com.google.work" also counts, and
                // the loop stops at the first match.
                if(acc.type.contains("com.google")) {
                    isGoogleAccountOn = true
                    break
                }
            }

            return VerifyCheckStatus(CheckType.GOOGLE_ACCOUNT, status =
                if(isGoogleAccountOn) { CheckStatus.GOOGLE_ACCOUNT_FOUND } else { CheckStatus.PASSED }, duration = getDuration())
        } else {
            return VerifyCheckStatus(CheckType.GOOGLE_ACCOUNT, status = CheckStatus.UNEXECUTED, duration = getDuration())
        }

    }

}
