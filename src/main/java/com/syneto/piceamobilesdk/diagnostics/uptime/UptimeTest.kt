/*
 * Checks how long the device has run since boot against an hour limit from UptimeTestOptions and
 * reports one UptimeTestResult through the constructor callback. run() clears earlier issues and
 * starts checkUptime in a coroutine on the Default dispatcher, so the callback fires on a
 * background thread, not the caller's. checkUptime sets the shared fields isSuccess,
 * localResultIssue and errorCode, and getResult then turns them into the result.
 */
package com.syneto.piceamobilesdk.diagnostics.uptime

import android.os.SystemClock
import com.syneto.piceamobilesdk.common.constants.ErrorCode
import com.syneto.piceamobilesdk.common.constants.TestCaseIssue
import com.syneto.piceamobilesdk.common.constants.TestCaseStatus
import com.syneto.piceamobilesdk.common.endpoints.utils.TimeUtils
import com.syneto.piceamobilesdk.common.logger.Log
import com.syneto.piceamobilesdk.diagnostics.uptime.data.UptimeTestOptions
import com.syneto.piceamobilesdk.diagnostics.uptime.data.UptimeTestResult
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UptimeTest(
    private val testOptions: UptimeTestOptions,
    private val returnResultAction: (UptimeTestResult) -> Unit
) {

    /**
     * These are set once when the object is built, and run() does not reset them, so the reported
     * duration counts from construction.
     */
    private var startTime: Long = System.currentTimeMillis()
    private var timeStamp: String = TimeUtils.getTimeStamp()
    private var isSuccess: Boolean = false
    private var errorCode: ErrorCode? = null
    private var localResultIssue: List<TestCaseIssue>? = null

    fun run() {
        localResultIssue = null
        Log.d(CLASS_NAME, "run()", "Test started")
        CoroutineScope(Dispatchers.Default).launch {
            checkUptime()
        }
    }

    private fun checkUptime() {
        Log.d(CLASS_NAME, "checkUptime()", "start")

        // This is milliseconds since boot, including time spent in deep sleep.
        val upTime: Long = SystemClock.elapsedRealtime()

        Log.d(
            CLASS_NAME, "checkUptime()", """
                 Device uptime values: 
                 ......................................... Up time: ${formatElapsedTimeOver24h(upTime)}
                 ......................................... Up time (h): ${
                TimeUnit.MILLISECONDS.toHours(
                    upTime
                )
            }
                 """.trimIndent()
        )

        // toHours truncates, so 335 h 59 min gives 335 and passes against a limit of 336.
        val uTime: Long = TimeUnit.MILLISECONDS.toHours(upTime)

        when {
            // Reaching the limit exactly counts as a breach, so 336 h with the default limit gives
            // a warning.
            uTime >= testOptions.uptimeLimitInHours -> {
                Log.d(CLASS_NAME, "checkUptime()", "Test passed with a warning")
                localResultIssue = listOf(TestCaseIssue.TI_UPTIME_EXCEEDED)
                Log.d(CLASS_NAME, "checkUptime()", "TestCaseIssue: TI_UPTIME_EXCEEDED")
                isSuccess = false
            }

            else -> {
                Log.d(CLASS_NAME, "checkUptime()", "Test passed successfully")
                isSuccess = true
            }
        }
        // This is set on both branches, so a limit breach is reported as a TCR_WARNING status with
        // an issue, not as an error code.
        errorCode = ErrorCode.EDGS_OK
        returnResultAction.invoke(getResult())

    }

    // Total hours are prefixed, also below a full day: 5 h 1 min 1 s formats as "5:01:01".
    private fun formatElapsedTimeOver24h(elapsedTime: Long): String {
        // Only minutes and seconds come from the formatter, and UTC keeps the local zone offset
        // from shifting them.
        val dateFormat = SimpleDateFormat(":mm:ss", Locale.getDefault())
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")

        val days = elapsedTime / (60 * 60 * 1000)
        val formattedTime = dateFormat.format(elapsedTime)
        return "$days$formattedTime"
    }

    /**
     * If this is called before the check finishes, it reports TCR_WARNING with a null error code,
     * because isSuccess starts false.
     */
    fun getResult(): UptimeTestResult {
        val status = if (isSuccess) TestCaseStatus.TCR_PASSED else TestCaseStatus.TCR_WARNING
        Log.d(
            CLASS_NAME,
            "Test Finished: Status: $status " +
                    "localResultIssue: $localResultIssue " +
                    "errorCode: $errorCode"
        )
        return UptimeTestResult(
            status,
            TimeUtils.getDurationInS(startTime),
            timeStamp,
            startTime,
            0,
            errorCode,
            localResultIssue,
            ""
        )
    }

    companion object {
        const val CLASS_NAME = "UptimeTest"
    }
}
