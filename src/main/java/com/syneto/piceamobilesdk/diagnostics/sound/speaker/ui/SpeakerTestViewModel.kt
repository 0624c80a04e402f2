/*
 * Runs a speaker check by picking a random number with a set digit count, publishing it through
 * number, and comparing the digits the user enters against it. For the EAR speaker, a five-second
 * countdown runs before each number is produced. The LOUD path produces the number at once. Each
 * attempt starts a timeout timer. Both a finished match and a timeout report through
 * setLocalResult, which turns a failure into stopOnFailureEvent when stopOnFailure is set.
 * getResult then builds a SpeakerTestResult from the status, issue, error code and timing fields
 * left by the latest attempt.
 */
package com.syneto.piceamobilesdk.diagnostics.sound.speaker.ui

import android.annotation.SuppressLint
import android.os.CountDownTimer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import com.syneto.piceamobilesdk.common.constants.ErrorCode
import com.syneto.piceamobilesdk.common.constants.TestCaseIssue
import com.syneto.piceamobilesdk.common.constants.TestCaseStatus
import com.syneto.piceamobilesdk.common.endpoints.utils.TimeUtils
import com.syneto.piceamobilesdk.common.logger.Log
import com.syneto.piceamobilesdk.diagnostics.sound.speaker.data.SpeakerTestResult
import com.syneto.piceamobilesdk.diagnostics.sound.speaker.data.SpeakerType

import kotlin.math.pow
import kotlin.random.Random

import kotlinx.coroutines.launch

/**
 * View model for the speaker test use case.
 */
class SpeakerTestViewModel(
    private val digitCount: Int,
    private val failureCount: Int,
    private val timeout: Int,
    private val speakerType: SpeakerType,
    private val stopOnFailure: Boolean,
) : ViewModel() {

    companion object {
        /**
         * Provides a ViewModelProvider.Factory for SpeakerTestViewModel.
         * @param digitCount The number of digits to speak.
         * @param failureCount The failure count.
         * @param timeout The timeout in seconds for each speak.
         * @param speakerType The type of speaker to test.
         * @param stopOnFailure Whether to stop on failure.
         */
        fun getFactory(
            digitCount: Int,
            failureCount: Int,
            timeout: Int,
            speakerType: SpeakerType,
            stopOnFailure: Boolean
        ): ViewModelProvider.Factory =
            viewModelFactory {
                // The initializer passes the five arguments through unchanged, so every instance
                // the provider creates gets the same configuration.
                initializer {
                    SpeakerTestViewModel(
                        digitCount = digitCount,
                        failureCount = failureCount,
                        timeout = timeout,
                        speakerType = speakerType,
                        stopOnFailure = stopOnFailure,
                    )
                }
            }
    }

    /**
     * Holds the per-attempt timeout countdown. It is replaced in startTimer, cancelled when the
     * number matches, and cancelled in onCleared.
     */
    @SuppressLint("StaticFieldLeak")
    private var timer: CountDownTimer? = null
    /**
     * Only started for the EAR speaker, before each number is produced.
     */
    private var delayTimer: CountDownTimer? = null
    private val _localResult: MutableLiveData<Boolean> = MutableLiveData()
    val localResult: LiveData<Boolean> = _localResult
    private val _stopOnFailureEvent: MutableLiveData<Boolean> = MutableLiveData()
    val stopOnFailureEvent: LiveData<Boolean> = _stopOnFailureEvent
    /**
     * Seeded with the current time, so each instance gets a different sequence of numbers.
     */
    private val rand = Random(System.currentTimeMillis())

    private val _number: MutableLiveData<String> = MutableLiveData()
    val number: LiveData<String> = _number
    /**
     * Collects the pressed digits as text and is emptied at the start of every attempt.
     */
    private var currentNumber = ""
    private var localTestIssue: List<TestCaseIssue>? = null
    private var errorCode: ErrorCode? = null
    /**
     * Reset by each attempt, so the duration in getResult counts from the latest attempt rather
     * than from construction.
     */
    private var startTime = System.currentTimeMillis()

    private var timestamp = TimeUtils.getTimeStamp()

    /**
     * Null whenever no pre-speak countdown is running.
     */
    private val _delayTimerValue: MutableLiveData<Int?> = MutableLiveData(null)
    val delayTimerValue: LiveData<Int?> = _delayTimerValue

    init {
        Log.d(this::class.java.name, "Test started")
        // The first attempt begins as soon as the view model is built.
        restart()
    }

    /**
     * Returns the result of the speaker test.
     * @param status The status of the test case.
     * @return The speaker test result.
     */
    fun getResult(status: TestCaseStatus? = null): SpeakerTestResult {
        Log.d(
            this::class.java.name,
            "Test Finished: Status: $status localResultIssue: $localTestIssue errorCode: $errorCode"
        )
        val durationS = TimeUtils.getDurationInS(startTime)

        return SpeakerTestResult(
            status = status ?: if (localResult.value == true) TestCaseStatus.TCR_PASSED else TestCaseStatus.TCR_FAILURE,
            speakerType = speakerType,
            timestamp = timestamp,
            duration = durationS,
            errorCode = errorCode,
            testCaseIssue = localTestIssue,
            failureCount = 0,
            startTime = startTime,
            resultMsg = ""
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Stops both countdowns so neither callback runs after the view model is cleared.
        timer?.cancel()
        delayTimer?.cancel()
    }

    /**
     * Handles the number press event.
     * @param pressedNumber The number that was pressed.
     */
    fun pressNumber(pressedNumber: Int) {
        // Digits accumulate as text; pressing 4 then 2 gives "42".
        currentNumber = "$currentNumber$pressedNumber"

        val expectedNumber = number.value
        // With no number published yet, expectedNumber.toString() is "null". The null check below
        // also skips the failure branch, so presses are ignored.
        if (currentNumber == expectedNumber.toString()) {
            errorCode = ErrorCode.EDGS_OK
            timer?.cancel()
            setLocalResult(true)
            return
        } else if (expectedNumber != null && !expectedNumber.startsWith(currentNumber)) {
            localTestIssue = if (speakerType == SpeakerType.LOUD) {
                listOf(TestCaseIssue.TI_DEVICE_MAIN_SPEAKER_BROKEN)
            } else {
                listOf(TestCaseIssue.TI_DEVICE_PHONE_SPEAKER_BROKEN)
            }
            errorCode = ErrorCode.EDGS_UNKNOWN
            setLocalResult(false)
        }
    }

    /**
     * Restarts the speaker test.
     */
    fun restart() {
        if (speakerType == SpeakerType.EAR) {
            startDelayTimer()
        } else {
            startSpeak()
        }
    }

    /**
     * Sets the local result of the speaker test or the stop on failure event.
     */
    fun setLocalResult(localResult: Boolean) {
        // When stopOnFailure is set, a false result never reaches localResult and only raises the
        // stop event. A true result is always stored.
        if (stopOnFailure && !localResult) {
            _stopOnFailureEvent.value = true
        } else {
            _localResult.value = localResult
        }
    }

    private fun startDelayTimer() {
        delayTimer?.cancel()
        // Counts down five seconds before the number is spoken
        delayTimer = object : CountDownTimer(5000, 100) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounds up to whole seconds. For example, 4300 ms left gives 4 + 1 = 5, so the
                // shown values run from 5 down to 1.
                _delayTimerValue.postValue((millisUntilFinished / 1000 + 1).toInt())
            }

            override fun onFinish() {
                _delayTimerValue.postValue(null)
                // The countdown value is cleared before the number is produced, so the delay
                // display ends as the attempt begins.
                startSpeak()
            }
        }
        delayTimer?.start()
    }

    private fun startSpeak() {
        viewModelScope.launch {
            startTime = System.currentTimeMillis()
            // The old digits are cleared before the new number is set, so stale input is never
            // compared against it.
            currentNumber = ""
            _number.value = generateNumber()
            startTimer()
            timestamp = TimeUtils.getTimeStamp()
            // The error code and issue from the previous attempt are cleared so they cannot leak
            // into this attempt's result.
            errorCode = null
            localTestIssue = null
        }
    }

    private fun startTimer() {
        timer?.cancel()

        // The timeout is given in seconds, so 10 becomes 10000 ms, checked in 100 ms ticks.
        timer = object : CountDownTimer(timeout.toLong() * 1000, 100) {
            override fun onTick(millisUntilFinished: Long) {}

            /**
             * Called when the timer finishes.
             */
            override fun onFinish() {
                Log.d(this::class.java.name, "Time out")
                // On timeout only the issue is set, and errorCode stays null as startSpeak left
                // it.
                localTestIssue = listOf(TestCaseIssue.TI_TEST_CASE_TIMEOUT)
                setLocalResult(false)
            }
        }
        timer?.start()
    }

    /**
     * nextInt excludes its upper bound, so for a digitCount of 4 the range is 1000 to 9998. The
     * lower bound keeps the first digit non-zero, so the text always has exactly digitCount
     * digits.
     */
    private fun generateNumber(): String =
        rand.nextInt(10.0.pow(digitCount.toDouble() - 1).toInt(), 10.0.pow(digitCount.toDouble()).toInt() - 1).toString()
}
