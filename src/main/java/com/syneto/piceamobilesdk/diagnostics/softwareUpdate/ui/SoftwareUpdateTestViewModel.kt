/*
 * Runs a software update test and reports pass or fail through localResult, with a timeout as a
 * fallback. Construction starts a coroutine timer. run() starts SoftwareUpdateTest, and its
 * callback cancels that timer and publishes the outcome. If the timer fires first, it publishes
 * false with a timeout issue. getResult() needs the callback to have run first, because
 * softwareUpdateTestResult is assigned only there.
 */
package com.syneto.piceamobilesdk.diagnostics.softwareUpdate.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.syneto.piceamobilesdk.common.constants.ErrorCode
import com.syneto.piceamobilesdk.common.constants.TestCaseIssue
import com.syneto.piceamobilesdk.common.constants.TestCaseStatus
import com.syneto.piceamobilesdk.common.endpoints.utils.TimeUtils
import com.syneto.piceamobilesdk.common.logger.Log
import com.syneto.piceamobilesdk.diagnostics.softwareUpdate.SoftwareUpdateTest
import com.syneto.piceamobilesdk.diagnostics.softwareUpdate.data.SoftwareUpdateTestResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * ViewModel for Software Update
 */
internal class SoftwareUpdateTestViewModel(val app: Application, private val timeout: Int) : AndroidViewModel(app) {
    private var startTime = System.currentTimeMillis()
    private var errorCode: ErrorCode? = null
    internal var localResultIssue: List<TestCaseIssue>? = null
    private var timeStamp = TimeUtils.getTimeStamp()
    private val _localResult = MutableLiveData<Boolean>()
    val localResult: LiveData<Boolean> = _localResult
    internal lateinit var softwareUpdateTestResult: SoftwareUpdateTestResult
    /**
     * Holds the pending timeout coroutine so that a delivered result or a restart can cancel it.
     */
    private var timerJob: Job? = null


    init {
        Log.d(CLASS_NAME, "Test started")
        setupTimer()
    }

    private fun setupTimer() {
        // Cancels any earlier timer first, so only one timeout can be pending at a time.
        timerJob?.cancel()
        timerJob = viewModelScope.launch {
            // The timeout is given in seconds, so a value of 30 waits 30000 ms.
            delay((timeout * 1000).toLong())
            Log.d(CLASS_NAME, "Time out")
            localResultIssue = listOf(TestCaseIssue.TI_TEST_CASE_TIMEOUT)
            errorCode = ErrorCode.EDGS_UNKNOWN
            // viewModelScope dispatches on the main thread, which lets this use setValue directly.
            _localResult.value = false
        }
    }

    /**
     * Returns the final result of the test.
     */
    fun getResult(): SoftwareUpdateTestResult {
        // Log the result
        Log.d(CLASS_NAME,"getResult()", "Test Finished: Status: ${softwareUpdateTestResult.status} localResultIssue: ${softwareUpdateTestResult.testCaseIssue} errorCode: ${softwareUpdateTestResult.errorCode}")

        return softwareUpdateTestResult
    }

    fun restart() {
        startTime = System.currentTimeMillis()
        // Clears the previous run's issue and error so they don't carry over into the new run.
        localResultIssue = null
        errorCode = null
        timeStamp = TimeUtils.getTimeStamp()

        // Each restart replaces the timer coroutine and reruns the test.
        setupTimer()
        run()
    }

    fun run(){
        localResultIssue = null
        Log.d(CLASS_NAME,"run()", "Test started")
            SoftwareUpdateTest(app) {result ->
                viewModelScope.launch {
                    // Stops the timer so that a timeout arriving late can't replace this result
                    // with false.
                    timerJob?.cancel()
                    localResultIssue = result.testCaseIssue
                    // Publishes true only for TCR_PASSED, and false for any other status.
                    _localResult.value = (result.status == TestCaseStatus.TCR_PASSED)
                    softwareUpdateTestResult = result
                }
            }.run()
    }
    companion object {
        /**
         * Supplies the timeout to the constructor, since the default ViewModel factory can't pass
         * it.
         */
        fun getFactory(app: Application,timeout: Int) = viewModelFactory {
            initializer { SoftwareUpdateTestViewModel(app,timeout) }

        }
        const val CLASS_NAME = "SoftwareUpdateTestViewModel"
    }

}
