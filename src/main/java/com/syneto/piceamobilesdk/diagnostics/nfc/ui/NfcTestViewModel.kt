/*
 * Runs one timed NFC test. Creating it starts a countdown of `timeout` seconds. If `testPassed` is
 * called first, it stops the countdown and publishes true. If the countdown ends first, it
 * publishes false and records a timeout issue and error code. `getResult` packs the current state
 * into an `NfcTestResult`, and `restart` resets the clock and the failure details and then starts
 * a new countdown.
 */
package com.syneto.piceamobilesdk.diagnostics.nfc.ui

import android.app.Application
import android.os.CountDownTimer
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.syneto.piceamobilesdk.common.constants.ErrorCode
import com.syneto.piceamobilesdk.common.constants.TestCaseIssue
import com.syneto.piceamobilesdk.common.constants.TestCaseStatus
import com.syneto.piceamobilesdk.common.endpoints.utils.TimeUtils
import com.syneto.piceamobilesdk.common.logger.Log
import com.syneto.piceamobilesdk.diagnostics.nfc.data.NfcTestResult

/**
 * `timeout` is in seconds; the constructor takes it through `getFactory`.
 */
class NfcTestViewModel(app: Application, private val timeout: Int) : AndroidViewModel(app) {

    private var timer: CountDownTimer?=null

    private var startTime: Long = System.currentTimeMillis()
    /**
     * The start time and timestamp are first captured when the ViewModel is created, and `restart`
     * captures them again.
     */
    private var timeStamp: String = TimeUtils.getTimeStamp()

    private val _localResult = MutableLiveData<Boolean>()

    /**
     * These stay null unless the countdown runs out, and only `restart` clears them.
     */
    private var localResultIssue: List<TestCaseIssue>? =null
    private var errorCode: ErrorCode? = null

    val localResult: LiveData<Boolean> = _localResult

    init {
        Log.d(this::class.java.name, "Test started")
        startTimer()

    }

    fun testPassed(){
        timer?.cancel()
        Log.d(this::class.java.name, "Test successful")
        _localResult.postValue(true)
    }

    /**
     * An explicit `status` wins. Otherwise true gives PASSED, and false or no value yet gives
     * FAILURE. `postValue` hands the value to the main thread later, so a result posted just
     * before this call may not be seen yet.
     */
    fun getResult(status: TestCaseStatus? = null): NfcTestResult {
        Log.d(this::class.java.name, "Test Finished: Status: ${status} localResultIssue: "+localResultIssue.toString()+" errorCode: "+errorCode.toString())

        val duration = TimeUtils.getDurationInS(startTime)

        val resultStatus = status ?:
            if (localResult.value == true)
                TestCaseStatus.TCR_PASSED else
                    TestCaseStatus.TCR_FAILURE


        return NfcTestResult(
            status = resultStatus,
            duration = duration,
            timestamp = timeStamp,
            startTime = startTime,
            failureCount = 0,
            errorCode = errorCode,
            testCaseIssue = localResultIssue,
            resultMsg = ""
        )
    }

    private fun startTimer(){
        timer?.cancel()

        // For example, a timeout of 30 gives 30000 ms. Ticks arrive every 100 ms but do nothing;
        // only `onFinish` matters.
        timer= object : CountDownTimer(timeout.toLong()*1000, 100) {
            override fun onTick(millisUntilFinished: Long) {
            }
            override fun onFinish() {
                Log.d(this::class.java.name, "Time out")
                _localResult.postValue(false)
                localResultIssue = listOf(TestCaseIssue.TI_TEST_CASE_TIMEOUT)
                errorCode = ErrorCode.EDGS_TIMEOUT
            }

        }.start()
    }

    /**
     * `_localResult` is not reset here. It keeps its last value until `testPassed` or a new
     * timeout posts another.
     */
    fun restart(){
        startTime = System.currentTimeMillis()
        localResultIssue = null
        errorCode = null
        timeStamp = TimeUtils.getTimeStamp()
        startTimer()
    }
    override fun onCleared() {
        super.onCleared()
        // Cancelling the timer stops `onFinish` from posting to a ViewModel that has already been
        // cleared.
        timer?.cancel()
    }

    companion object {
        /**
         * The factory is needed because the default provider cannot pass the extra `timeout`
         * argument to the constructor.
         */
        fun getFactory(
            app: Application,
            timeout: Int
        ): ViewModelProvider.Factory = viewModelFactory {
            initializer { NfcTestViewModel(app, timeout) }
        }
    }
}
