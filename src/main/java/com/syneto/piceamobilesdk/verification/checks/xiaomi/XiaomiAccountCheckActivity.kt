/*
 * Supplies the base account-check activity with the account type "com.xiaomi" and a XiaomiCheck as
 * the check it runs.
 */
package com.syneto.piceamobilesdk.verification.checks.xiaomi

import com.syneto.piceamobilesdk.verification.UIVerificationCheck
import com.syneto.piceamobilesdk.verification.checks.AccountCheckBaseActivity

class XiaomiAccountCheckActivity : AccountCheckBaseActivity() {
    override val accountType: String
        get() = "com.xiaomi"

    override var check: UIVerificationCheck = XiaomiCheck()

}
