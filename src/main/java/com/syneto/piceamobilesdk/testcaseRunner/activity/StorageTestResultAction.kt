/*
 * Forwards one storage test result, fixed at construction, to the activity's view model from a
 * coroutine.
 */
package com.syneto.piceamobilesdk.testcaseRunner.activity

import com.syneto.piceamobilesdk.diagnostics.storage.data.StorageTestResult

internal class StorageTestResultAction(
    private val activity: TestcaseRunnerActivity,
    private val result: StorageTestResult
) {
    suspend operator fun invoke() {
        activity.viewModel.storageTestResult(result)
    }
}
