/*
 * Measures how much of the time since boot the device spent in deep sleep and reports either a
 * pass or a warning through the callback. run clears any earlier issue and launches
 * calculateSleepTime on a background coroutine. That method reads the two system clocks, sets
 * isSuccess, the issue list and the error code, then hands the output of getResult to
 * returnResultAction. Because getResult only reads those fields, calling it before the coroutine
 * finishes gives a warning status with a null error code. The start time and timestamp are fixed
 * when the object is built, not when run is called.
 */
package com.syneto.piceamobilesdk.diagnostics.sleeptime

import android.os.SystemClock
import com.syneto.piceamobilesdk.common.constants.ErrorCode
import com.syneto.piceamobilesdk.common.constants.TestCaseIssue
import com.syneto.piceamobilesdk.common.constants.TestCaseStatus
import com.syneto.piceamobilesdk.common.endpoints.utils.TimeUtils
import com.syneto.piceamobilesdk.common.logger.Log
import com.syneto.piceamobilesdk.diagnostics.sleeptime.data.SleepTimeTestOptions
import com.syneto.piceamobilesdk.diagnostics.sleeptime.data.SleepTimeTestResult
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * This class represents sleep time test. It runs, calculates and checks the sleeping time of the device.
 *
 * @property [options] contains information about sleeping time limit.
 * @param [returnResultAction] to return test result
 */
class SleepTimeTest(
    private val options: SleepTimeTestOptions,
    private val returnResultAction: ((result: SleepTimeTestResult) -> Unit)
) {
    private var isSuccess: Boolean = false
    private var localResultIssue: List<TestCaseIssue>? = null
    private var startTime : Long = System.currentTimeMillis()
    private var timeStamp: String = TimeUtils.getTimeStamp()
    private var errorCode: ErrorCode? = null

    /**
     * This function calculates the uptime and sleeptime
     */
    private fun calculateSleepTime() {
        Log.d(CLASS_NAME, "calculateSleepTime()", "start")
        val uptimeMillis: Long = SystemClock.uptimeMillis()
        val realtimeMillis: Long = SystemClock.elapsedRealtime()

        // elapsedRealtime keeps counting during deep sleep while uptimeMillis does not, so their
        // difference is the sleep time. Both are truncated to whole hours. For example, 30 h
        // elapsed with 20 h awake gives sleepTime 10 and a percent of 33. Under one hour both are
        // 0, so 0f/0 is NaN and toInt yields 0.
        val uptimeHours = TimeUnit.MILLISECONDS.toHours(realtimeMillis)
        val sleepTime = TimeUnit.MILLISECONDS.toHours(realtimeMillis - uptimeMillis)
        var sleepTimePercent = (sleepTime.toFloat() / uptimeHours * 100).toInt()

        Log.d(CLASS_NAME, "calculateSleepTime()",
            "Device sleep time values: \n .........................................Use time: " +
                    " ${formatElapsedTimeOver24h(uptimeMillis)} " +
                    "\n.........................................Sleep time (h): $sleepTime " +
                    "\n.........................................Sleep time %: $sleepTimePercent%" +
                    "\n.........................................Uptime (h): $uptimeHours%\n"
        )

        // A warning is only possible once more than 24 hours have passed since boot, so any
        // shorter uptime passes. For example, 30 h at 33% against a limit of 40 gives a warning.
        isSuccess = if (uptimeHours > SLEEP_TIME_WARNING_UPTIME_LIMIT &&
            sleepTimePercent < options.sleepTimePercentageLimit
        ) {
            false
        } else {
            true
        }
        if (!isSuccess) {
            localResultIssue = listOf(TestCaseIssue.TI_WAKE_TIME_EXCEEDED)
            Log.d(
                CLASS_NAME,
                "calculateSleepTime()",
                "TestCaseIssue: TI_WAKE_TIME_EXCEEDED"
            )
        }
        Log.d(CLASS_NAME, "calculateSleepTime()", "isSuccess: $isSuccess")

        // The error code is EDGS_OK whether the check passed or produced a warning.
        errorCode = ErrorCode.EDGS_OK

        returnResultAction(getResult())
    }


    /**
     * This function formats uptime.
     *
     * @param [elapsed] is the function passing parameter.
     */
    private fun formatElapsedTimeOver24h(elapsed: Long): String {
        // Hours are written as a plain count, which can exceed 24, while minutes and seconds come
        // from a formatter set to UTC so the local offset cannot shift them. For example, 90061000
        // ms becomes "25:01:01".
        val sdf = SimpleDateFormat(":mm:ss", Locale.getDefault())
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        val hourMs: Long = 1000 * 60 * 60
        val part1 = elapsed / hourMs
        val result1 = "$part1"
        val part2 = sdf.format(elapsed)
        return result1 + part2
    }

    /**
     * This function returns result
     *
     * @return [SleepTimeTestResult]
     */
    fun getResult(): SleepTimeTestResult {
        val resultStatus =
            if (isSuccess) TestCaseStatus.TCR_PASSED else TestCaseStatus.TCR_WARNING

        Log.d(
            CLASS_NAME,
            "Test Finished: Status: $resultStatus " +
                    "localResultIssue: $localResultIssue " +
                    "errorCode: $errorCode")

        // The duration is measured from the time the object was built.
        return SleepTimeTestResult(
            resultStatus,
            TimeUtils.getDurationInS(startTime),
            timeStamp,
            startTime,
            0,
            errorCode,
            localResultIssue,
            ""
        )
    }


    /**
     * This is a main function, it calls calculate time function. This is public function of this
     * class.
     */
    fun run() {
        localResultIssue = null
        Log.d(CLASS_NAME, "run()", "Test started")

        // Each call creates a new scope that no caller holds, and the callback runs on a Default
        // dispatcher thread, not on the caller's thread.
        CoroutineScope(Dispatchers.Default).launch {
            calculateSleepTime()
        }
    }

    companion object {
        const val CLASS_NAME = "SleepTimeTest"
        private const val SLEEP_TIME_WARNING_UPTIME_LIMIT = 24
    }
}
