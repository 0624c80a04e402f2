/*
 * Pairs the account type "com.huawei.hwid" with a HuaweiCheck instance as this screen's overrides
 * of AccountCheckBaseActivity.
 */
package com.syneto.piceamobilesdk.verification.checks.huawei

import com.syneto.piceamobilesdk.verification.UIVerificationCheck
import com.syneto.piceamobilesdk.verification.checks.AccountCheckBaseActivity

class HuaweiAccountCheckActivity : AccountCheckBaseActivity() {
    override val accountType: String = "com.huawei.hwid"
    override var check: UIVerificationCheck = HuaweiCheck()
}
