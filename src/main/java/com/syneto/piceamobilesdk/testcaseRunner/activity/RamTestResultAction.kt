/*
 * Forwards one RAM test result, fixed at construction, to the activity's view model from a
 * coroutine.
 */
package com.syneto.piceamobilesdk.testcaseRunner.activity

import com.syneto.piceamobilesdk.diagnostics.ram.data.RamTestResult

internal class RamTestResultAction(
    private val activity: TestcaseRunnerActivity,
    private val result: RamTestResult
) {
    suspend operator fun invoke() {
        activity.viewModel.ramTestResult(result)
    }
}
