/*
 * Runs one RAM test and races it against a countdown, so whichever finishes first, the test
 * callback or the timeout, decides the outcome. Construction starts the countdown, run() launches
 * the test, and restart() resets timing and error state before doing both again. Every outcome
 * passes through setLocalResult into one of two LiveData streams. getResult returns the full
 * result once the test callback has stored it.
 */
package com.syneto.piceamobilesdk.diagnostics.ram.ui

import android.app.Application
import android.os.CountDownTimer
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.syneto.piceamobilesdk.common.constants.ErrorCode
import com.syneto.piceamobilesdk.common.constants.TestCaseIssue
import com.syneto.piceamobilesdk.common.constants.TestCaseStatus
import com.syneto.piceamobilesdk.common.endpoints.utils.TimeUtils
import com.syneto.piceamobilesdk.common.logger.Log
import com.syneto.piceamobilesdk.diagnostics.ram.RamTest
import com.syneto.piceamobilesdk.diagnostics.ram.data.RamTestOptions
import com.syneto.piceamobilesdk.diagnostics.ram.data.RamTestResult
import kotlinx.coroutines.launch

/**
 * timeout is in seconds. When stopOnFailure is true, failures are reported on stopOnFailureEvent
 * instead of localResult.
 */
class RamTestViewModel (val app: Application, private val timeout: Int, private val stopOnFailure: Boolean, private val options: RamTestOptions) : AndroidViewModel(app) {
    companion object {
        const val CLASS_NAME = "RamTest"

        /**
         * Factory for creating [RamTestViewModel]
         *
         * @param app the [Application] required by [AndroidViewModel]
         *
         */
        fun getFactory(app: Application, timeout: Int, stopOnFailure: Boolean, options: RamTestOptions): ViewModelProvider.Factory = viewModelFactory {
            // Whenever the provider needs a new instance, this builds one from the captured
            // arguments.
            initializer {
                RamTestViewModel(app, timeout, stopOnFailure, options)
            }
        }
    }
    /**
     * Only one countdown is live at a time, because startTimer cancels the previous one before
     * replacing it.
     */
    private var timer: CountDownTimer? = null
    private var startTime = System.currentTimeMillis()
    private var timeStamp = TimeUtils.getTimeStamp()

    private val _localResult = MutableLiveData<Boolean?>()
    val localResult: LiveData<Boolean?> = _localResult

    private val _stopOnFailureEvent = MutableLiveData<Boolean>()
    val stopOnFailureEvent: LiveData<Boolean> = _stopOnFailureEvent

    /**
     * Set either by the timeout path or from the test result, and reset by run and restart.
     */
    private var localResultIssue: List<TestCaseIssue>? = null
    private var errorCode: ErrorCode? = null

    /**
     * Assigned only in the test callback. Reading it earlier, including after a timeout with no
     * result, throws UninitializedPropertyAccessException.
     */
    private lateinit var ramTestResult: RamTestResult

    init {
        // The countdown starts at creation, before run() is called, so any delay before run()
        // counts against the timeout.
        startTimer()
    }

    private fun startTimer() {
        timer?.cancel()
        // Example: a timeout of 30 gives 30 * 1000L = 30000 ms. Multiplying by a Long keeps large
        // values from overflowing Int. Since onTick is empty, the 100 ms tick does nothing.
        timer = object: CountDownTimer(timeout * 1000L, 100){
            override fun onTick(millisUntilFinished: Long) {
            }
            // A timeout counts as a failure and records TI_TEST_CASE_TIMEOUT with EDGS_TIMEOUT.
            // ramTestResult is not assigned on this path.
            override fun onFinish() {
                Log.d(CLASS_NAME, "Time out")
                setLocalResult(false)
                localResultIssue = listOf(TestCaseIssue.TI_TEST_CASE_TIMEOUT)
                errorCode = ErrorCode.EDGS_TIMEOUT
            }
        }
        timer?.start()
    }

    /**
     * Valid only after the test callback has run (see ramTestResult).
     */
    fun getResult(): RamTestResult {
        Log.d(
            CLASS_NAME,
            "getResult()",
            "Test Finished: Status: ${ramTestResult.status} localResultIssue: ${ramTestResult.testCaseIssue} errorCode: ${ramTestResult.errorCode}"
        )
        return ramTestResult
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling here keeps onFinish from firing after the view model is gone.
        timer?.cancel()
    }

    /**
     * Start another RAM test
     */
    fun restart() {
        // Resets the start time, error fields and timestamp, then starts a fresh countdown before
        // the new run.
        startTime = System.currentTimeMillis()
        localResultIssue = null
        errorCode = null
        timeStamp = TimeUtils.getTimeStamp()
        startTimer()

        run()
    }

    /**
     * Run RAM test
     *
     */
    fun run() {
        localResultIssue = null

        Log.d(CLASS_NAME, "run()", "Test started")

        // Launching in viewModelScope runs the handling on the main dispatcher, which
        // setLocalResult's LiveData writes require. The coroutine is dropped if the view model is
        // cleared first.
        val ramTest = RamTest(app, options){ ramTestResult: RamTestResult ->
            // Send the result through the pipeline
            viewModelScope.launch {
                // Cancelling first stops a later timeout from overwriting a result that arrived in
                // time.
                timer?.cancel()
                localResultIssue = ramTestResult.testCaseIssue
                // Only TCR_PASSED counts as a pass. Any other status is reported as a failure.
                setLocalResult(ramTestResult.status == TestCaseStatus.TCR_PASSED)
                this@RamTestViewModel.ramTestResult = ramTestResult
            }
        }
        ramTest.run()
    }

    /**
     * With stopOnFailure set, a failure emits only stopOnFailureEvent and leaves localResult
     * unchanged. Passes, and failures when stopOnFailure is false, go to localResult. It assigns
     * value, so it must be called on the main thread.
     */
    fun setLocalResult(value: Boolean) {
        if (stopOnFailure && !value)
            _stopOnFailureEvent.value = true
        else
            _localResult.value = value
    }
}
