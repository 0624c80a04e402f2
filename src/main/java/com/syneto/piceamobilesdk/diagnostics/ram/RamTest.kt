/*
 * Measures how much of the device's RAM is in use and reports pass or fail through the supplied
 * callback. run() clears any earlier issue list and starts checkRam() in a coroutine on the
 * Default dispatcher. checkRam() reads memory figures from ActivityManager, compares the used
 * percentage with the options' limit, and sets isSuccess, localResultIssue and errorCode. It then
 * hands getResult() to the callback, so getResult() reflects a finished check only when called
 * after checkRam() has run.
 */
package com.syneto.piceamobilesdk.diagnostics.ram

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import com.syneto.piceamobilesdk.common.constants.ErrorCode
import com.syneto.piceamobilesdk.common.constants.TestCaseIssue
import com.syneto.piceamobilesdk.common.constants.TestCaseStatus
import com.syneto.piceamobilesdk.common.endpoints.utils.TimeUtils
import com.syneto.piceamobilesdk.common.logger.Log
import com.syneto.piceamobilesdk.diagnostics.ram.data.RamTestOptions
import com.syneto.piceamobilesdk.diagnostics.ram.data.RamTestResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RamTest(
    private val app: Application,
    private val options: RamTestOptions,
    private val returnResultAction: (RamTestResult) -> Unit
) {

    companion object {
        const val CLASS_NAME = "RamTest"
        /**
         * Bytes per megabyte (1024 × 1024), used to turn MemoryInfo byte counts into whole
         * megabytes.
         */
        private const val MEGA_BYTE = 1048576L
    }

    /**
     * Captured when the object is constructed, not when run() is called; getResult() reports it as
     * the start time and measures duration from it.
     */
    private var startTime = System.currentTimeMillis()
    private var timeStamp = TimeUtils.getTimeStamp()
    private var isSuccess = false
    private var localResultIssue: List<TestCaseIssue>? = null
    private var errorCode: ErrorCode? = null

    private fun checkRam() {
        val methodName = "checkRam()"
        Log.d(CLASS_NAME,methodName, "start")
        val memoryInfo = ActivityManager.MemoryInfo()
        val activityManager = app.baseContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager.getMemoryInfo(memoryInfo)

        // Whole megabytes, converted to float afterwards
        val totalMemory = memoryInfo.totalMem.div(MEGA_BYTE).toFloat()
        val availableMemory = memoryInfo.availMem.div(MEGA_BYTE).toFloat()
        // The fraction is truncated toward zero, so the used share rounds up: with 4096 MB total
        // and 1000 MB free, 24.4 becomes 24 available and 76 used.
        val percentAvailable = (availableMemory / totalMemory * 100).toInt()
        val percentUsed = 100 - percentAvailable


        Log.d(CLASS_NAME,methodName,  "availableMemory : $availableMemory")
        Log.d(CLASS_NAME,methodName,  "totalMemory : $totalMemory")
        Log.d(CLASS_NAME,methodName,  "percentAvailable : $percentAvailable%")
        Log.d(CLASS_NAME,methodName,  "percentUsed : $percentUsed%")
        Log.d(CLASS_NAME,methodName,  "ramPassLimitPercentage : ${options.ramPassLimitPercentage}%")
        // The comparison is strict, so with the default limit of 80, 79% used passes and 80% fails
        // with TI_RUNNING_OUT_RAM.
        if (percentUsed < options.ramPassLimitPercentage) {
            Log.d(CLASS_NAME,"Test successful")
            this.isSuccess = true
        } else {
            isSuccess = false
            localResultIssue = listOf(TestCaseIssue.TI_RUNNING_OUT_RAM)
        }
        // Set to EDGS_OK on both branches, since high usage is reported as a failed status with an
        // issue rather than as an error code.
        errorCode = ErrorCode.EDGS_OK
        // The callback runs on the coroutine's Default dispatcher thread, not on the thread that
        // called run().
        returnResultAction(getResult())
    }

    fun getResult(): RamTestResult {
        val status = when (isSuccess) {
            true -> TestCaseStatus.TCR_PASSED
            false -> TestCaseStatus.TCR_FAILURE
        }
        Log.d(
            CLASS_NAME + "",
            "Test Finished: Status: $status localResultIssue: $localResultIssue errorCode: $errorCode"
        )
        // failureCount is always 0 here, and the duration is measured from startTime through
        // TimeUtils.
        return RamTestResult(
            status,
            TimeUtils.getDurationInS(startTime),
            timeStamp,
            startTime,
            0,
            errorCode,
            localResultIssue
        )
    }

    fun run() {
        localResultIssue = null
        Log.d(CLASS_NAME,"run()", "Test started")

        CoroutineScope(Dispatchers.Default).launch {
            checkRam()
        }
    }
}
