/*
 * Reports a passed combined test result to the activity's view model each time it is invoked.
 */
package com.syneto.piceamobilesdk.testcaseRunner.activity

import com.syneto.piceamobilesdk.common.constants.TestCaseStatus

internal class CombinePassedAction(private val activity: TestcaseRunnerActivity) {
    fun invoke() {
        activity.viewModel.combineTestResult(TestCaseStatus.TCR_PASSED)
    }
}
