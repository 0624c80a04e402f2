/*
 * Exposes the one navigation action from the test case result dialog to the Wi-Fi test screen,
 * which takes no arguments.
 */
package com.syneto.piceamobilesdk.common.widget.testcaseComplete

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.syneto.piceamobilesdk.R

class TestCaseResultDialogDirections private constructor() {
    companion object {
        fun actionTestCaseResultDialogToWifiTestFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_testCaseResultDialog_to_wifiTestFragment)
    }
}
