/*
 * Pairs the Google account type "com.google" with a GoogleCheck instance as this screen's
 * overrides of AccountCheckBaseActivity.
 */
package com.syneto.piceamobilesdk.verification.checks.google

import com.syneto.piceamobilesdk.verification.UIVerificationCheck
import com.syneto.piceamobilesdk.verification.checks.AccountCheckBaseActivity

class GoogleAccountCheckActivity : AccountCheckBaseActivity() {
    override val accountType: String = "com.google"
    override var check: UIVerificationCheck = GoogleCheck()
}
