/*
 * Forwards one uptime test result, fixed at construction, to the activity's view model from a
 * coroutine.
 */
package com.syneto.piceamobilesdk.testcaseRunner.activity

import com.syneto.piceamobilesdk.diagnostics.uptime.data.UptimeTestResult

internal class UptimeTestResultAction(
    private val activity: TestcaseRunnerActivity,
    private val result: UptimeTestResult
) {
    suspend operator fun invoke() {
        activity.viewModel.uptimeTestResult(result)
    }
}
