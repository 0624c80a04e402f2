/*
 * Runs an account check once, when the activity is created, and reports the outcome to the caller.
 * It inflates the layout and scans every account that AccountManager returns for a type containing
 * "com.google". It then sets a VerifyCheckStatus under UIVerificationCheck.VERIFICATION_RESULT_KEY
 * and finishes itself within the same onCreate. Subclasses supply check, whose getDuration() goes
 * into the result. PiceaMobileSDK.branding is observed so that applyBranding, which subclasses may
 * override, styles the root layout.
 */
package com.syneto.piceamobilesdk.verification.checks

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import com.syneto.piceamobilesdk.PiceaMobileSDK
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.branding.Branding
import com.syneto.piceamobilesdk.common.logger.Log
import com.syneto.piceamobilesdk.common.widget.brandings.applyBranding
import com.syneto.piceamobilesdk.databinding.ActivityHuaweiCheckBinding
import com.syneto.piceamobilesdk.verification.UIVerificationCheck
import com.syneto.piceamobilesdk.verification.data.CheckStatus
import com.syneto.piceamobilesdk.verification.data.CheckType
import com.syneto.piceamobilesdk.verification.data.VerifyCheckStatus

abstract class AccountCheckBaseActivity : AppCompatActivity() {

    /**
     * Read in onCreate for getDuration(), so a subclass must have it ready before super.onCreate
     * runs.
     */
    abstract var check: UIVerificationCheck

    private val TAG = "AccountCheckBaseActivity"
    /**
     * The !! throws if this is called before onCreate has inflated the layout, so applyBranding is
     * only usable after that point.
     */
    private fun getBinding(): ActivityHuaweiCheckBinding {
        return _binding!!
    }

    abstract val accountType: String


    private var _binding: ActivityHuaweiCheckBinding? = null


    open fun applyBranding(branding: Branding) {
        getBinding().clWhole.applyBranding(branding)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = LayoutInflater.from(this)
        _binding = ActivityHuaweiCheckBinding.inflate(inflater, null, false)
        setContentView(getBinding().root)

        var findAccount: Account? = null
        val accounts: Array<Account> = AccountManager.get(this).accounts
        // The loop keeps only the first account whose type contains "com.google" and stops there,
        // so a single such account fails the check. Any longer type containing that text also
        // matches.
        for(account in accounts) {
            val adType = account.type

            if(adType.contains("com.google")) {
                findAccount = account;
                break
            }
        }

        // This logs the total number of accounts of all types, not the number of matches.
        Log.d(TAG, "Found accounts: ${accounts.size} account.")

        // With no match the status is PASSED. Both branches pass 0 as the second argument.
        if(findAccount == null) {
            Log.d(TAG, "Account check passed!")

            val checkResult: VerifyCheckStatus = VerifyCheckStatus(CheckType.GOOGLE_ACCOUNT,
                0, CheckStatus.PASSED, check.getDuration())
            setResult(
                    Activity.RESULT_OK,
                    Intent().putExtra(UIVerificationCheck.VERIFICATION_RESULT_KEY, checkResult)
            )
        } else {
            Log.d(TAG, "Account check failed: Google Account found.")
            // Both outcomes use RESULT_OK, so the caller tells pass from fail only by the
            // CheckStatus inside the extra, here ACCOUNTS_FOUND.
            setResult(
                    Activity.RESULT_OK,
                    Intent().putExtra(UIVerificationCheck.VERIFICATION_RESULT_KEY,
                            VerifyCheckStatus(CheckType.GOOGLE_ACCOUNT,
                                    0, CheckStatus.ACCOUNTS_FOUND, check.getDuration())
                    )
            )
        }

        // finish only asks for the activity to close after the result is set. The rest of onCreate
        // still runs.
        finish()

        PiceaMobileSDK.branding.observe(this) { it?.apply {
            applyBranding(this)
        } }
    }
}
