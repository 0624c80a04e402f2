/*
 * Forwards one software update test result, fixed at construction, to the activity's view model
 * from a coroutine.
 */
package com.syneto.piceamobilesdk.testcaseRunner.activity

import com.syneto.piceamobilesdk.diagnostics.softwareUpdate.data.SoftwareUpdateTestResult

internal class SoftwareUpdateResultAction(
    private val activity: TestcaseRunnerActivity,
    private val result: SoftwareUpdateTestResult
) {
    suspend operator fun invoke() {
        activity.viewModel.softwareUpdateTestResult(result)
    }
}
