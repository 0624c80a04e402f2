/*
 * Forwards one sleep-time test result, fixed at construction, to the activity's view model from a
 * coroutine.
 */
package com.syneto.piceamobilesdk.testcaseRunner.activity

import com.syneto.piceamobilesdk.diagnostics.sleeptime.data.SleepTimeTestResult

internal class SleepTimeResultAction(
    private val activity: TestcaseRunnerActivity,
    private val result: SleepTimeTestResult
) {
    suspend operator fun invoke() {
        activity.viewModel.sleepTimeResult(result)
    }
}
