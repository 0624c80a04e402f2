/*
 * Tracks one microphone test run and turns it into a MicTestResult. A countdown of timeout seconds
 * starts on creation. If nothing reports an outcome before it ends, the run is marked failed with
 * timeout issues. The screen reports outcomes through setLocalResult, which also stops the
 * countdown. With stopOnFailure set, a failure raises stopOnFailureEvent instead of changing
 * localResult. restart re-arms the countdown and resets the timing and issue data that getResult
 * reads.
 */
package com.syneto.piceamobilesdk.diagnostics.sound.microphone.ui

import android.app.Application
import android.os.CountDownTimer
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.syneto.piceamobilesdk.common.constants.ErrorCode
import com.syneto.piceamobilesdk.common.constants.TestCaseIssue
import com.syneto.piceamobilesdk.common.constants.TestCaseStatus
import com.syneto.piceamobilesdk.common.endpoints.utils.TimeUtils
import com.syneto.piceamobilesdk.common.logger.Log
import com.syneto.piceamobilesdk.diagnostics.sound.microphone.data.MicTestResult

internal class MicTestViewModel(app: Application, private val timeout: Int, private val stopOnFailure: Boolean) : AndroidViewModel(
  app
) {
    //If StopOnFailure option is enabled then localResult impossible to change after a not successful result
    private val _localResult = MutableLiveData<Boolean>()
    val localResult: LiveData<Boolean> = _localResult

    private val _stopOnFailureEvent = MutableLiveData<Boolean>()
    val stopOnFailureEvent: LiveData<Boolean> = _stopOnFailureEvent

    // localResult = false result
    private var errorCode: ErrorCode? = null
    /**
     * Only the timeout sets these issues, and restart clears them.
     */
    private var localResultIssue: List<TestCaseIssue>? = null
    private var timer: CountDownTimer? = null

    //Stats
    private var startTime = System.currentTimeMillis()
    private var timeStamp: String = TimeUtils.getTimeStamp()

    init {
        Log.d(MicTestViewModel::class.java.name, "Test started")
        // Starting here means the countdown runs from the moment the ViewModel is created.
        startTimer()
    }

    fun getResult(status: TestCaseStatus? = null): MicTestResult {
        Log.d(MicTestViewModel::class.java.name, "Test Finished: Status: $status localResultIssue: $localResultIssue errorCode: $errorCode")
        val duration = TimeUtils.getDurationInS(startTime)

        // An explicit status wins. Otherwise the run passes only when localResult is true, and a
        // localResult that was never set (null) counts as a failure.
        return MicTestResult(
            status ?: if (localResult.value == true) TestCaseStatus.TCR_PASSED else TestCaseStatus.TCR_FAILURE,
            duration,
            timeStamp,
            startTime,
            0,
            errorCode,
            localResultIssue,
            resultMsg = ""
        )
    }

    private fun startTimer() {
        // Cancelling the earlier timer first keeps a single countdown alive when restart is
        // called.
        timer?.cancel()

        // The timeout is given in seconds. For example, 10 becomes 10000 ms. Ticks every 100 ms do
        // nothing, so only onFinish matters.
        timer = object : CountDownTimer(timeout * 1000L, 100) {
            override fun onTick(millisUntilFinished: Long) { }

            override fun onFinish() {
                val tag = this::class.java.name
                Log.d(tag,"Time out")

                // With stopOnFailure set, this call only fires stopOnFailureEvent and leaves
                // localResult as it was.
                setLocalResult(false)
                localResultIssue = listOf(
                    TestCaseIssue.TI_DEVICE_MICROPHONE_BROKEN,
                    TestCaseIssue.TI_TEST_CASE_TIMEOUT
                )
                errorCode = ErrorCode.EDGS_TIMEOUT
            }
        }.apply { start() }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling here keeps onFinish from running after the ViewModel has been cleared.
        timer?.cancel()
    }

    fun restart() {
        // restart does not reset localResult, so getResult keeps using the last reported value
        // until a new one arrives.
        startTimer()

        startTime = System.currentTimeMillis()
        localResultIssue = null
        errorCode = null
        timeStamp = TimeUtils.getTimeStamp()
    }

    fun setLocalResult(state: Boolean) {
        // A failure under stopOnFailure is sent only as the event, never as a false localResult,
        // so localResult can't turn false in that mode.
        if (stopOnFailure && !state) {
            _stopOnFailureEvent.value = true
        } else {
            _localResult.value = state
        }
        // The countdown stops in both branches, so any reported outcome prevents the timeout
        // failure.
        timer?.cancel()
    }

    companion object {
        /**
         * The factory gives the ViewModel provider a way to pass the timeout and stopOnFailure
         * values into the constructor.
         */
        fun getFactory(app: Application, timeout: Int, stopOnFailure: Boolean) =
            viewModelFactory { initializer { MicTestViewModel(app, timeout, stopOnFailure) } }
    }
}
