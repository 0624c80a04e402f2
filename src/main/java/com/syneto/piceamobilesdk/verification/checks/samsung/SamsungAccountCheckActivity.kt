/*
 * Pairs the account type "com.osp.app.signin" with a SamsungCheck instance as this screen's
 * overrides of AccountCheckBaseActivity.
 */
package com.syneto.piceamobilesdk.verification.checks.samsung

import com.syneto.piceamobilesdk.verification.UIVerificationCheck
import com.syneto.piceamobilesdk.verification.checks.AccountCheckBaseActivity

class SamsungAccountCheckActivity : AccountCheckBaseActivity() {
    override val accountType: String = "com.osp.app.signin"
    override var check: UIVerificationCheck = SamsungCheck()
}
