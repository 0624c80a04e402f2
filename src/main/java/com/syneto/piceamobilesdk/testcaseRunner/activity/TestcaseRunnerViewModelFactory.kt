/*
 * Builds the test runner view model from the test case tasks carried in the activity's intent. It
 * starts the view model's welcome stage before returning it.
 */
package com.syneto.piceamobilesdk.testcaseRunner.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syneto.piceamobilesdk.common.logger.Log
import com.syneto.piceamobilesdk.testcaseRunner.data.TestCaseTask

class TestcaseRunnerViewModelFactory(private val activity: TestcaseRunnerActivity) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A missing array extra gives an empty list rather than null. Each element is cast to
        // TestCaseTask.
        val arrayList = activity
            .intent
            .getParcelableArrayExtra(TestcaseRunnerActivity.BUNDLE_KEY)
            ?.map { it as TestCaseTask } ?: emptyList()

        // The requested modelClass is not consulted, so the result is always cast to T. An empty
        // task list is only logged.
        return TestcaseRunnerViewModel(activity.application, arrayList)
            .also { if (arrayList.isEmpty()) Log.d("TestcaseRunnerActivity", "Empty workflow, no testcases available") }
            .also { it.startWelcomeStage() }
            as T
    }
}
