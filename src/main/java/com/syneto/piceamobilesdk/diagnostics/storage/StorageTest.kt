/*
 * Checks whether the share of free bytes on the internal data partition falls below a configured
 * percentage and reports the outcome through a callback. run() reads free and total bytes via
 * StatFs, turns them into a percentage, compares it with options.freeSpaceLimit and records pass
 * or failure in shared fields. It then calls getResult(), which packs those fields into a
 * StorageTestResult for returnResultAction. startTime and timeStamp are captured when the object
 * is built, not when run() starts.
 */
package com.syneto.piceamobilesdk.diagnostics.storage

import android.app.Application
import android.os.Build
import android.os.Environment
import android.os.StatFs
import com.syneto.piceamobilesdk.common.constants.ErrorCode
import com.syneto.piceamobilesdk.common.constants.TestCaseIssue
import com.syneto.piceamobilesdk.common.constants.TestCaseStatus
import com.syneto.piceamobilesdk.common.endpoints.utils.TimeUtils
import com.syneto.piceamobilesdk.common.logger.Log
import com.syneto.piceamobilesdk.common.mmrservice.DeviceInformation
import com.syneto.piceamobilesdk.common.mmrservice.repo.BuildInfoRepo
import com.syneto.piceamobilesdk.diagnostics.storage.data.StorageTestOptions
import com.syneto.piceamobilesdk.diagnostics.storage.data.StorageTestResult

class StorageTest(
        app: Application,
        private val options: StorageTestOptions,
        private val returnResultAction: (StorageTestResult) -> Unit
) {

    private var localResultIssue: List<TestCaseIssue>? = null
    private var errorCode: ErrorCode? = null
    /**
     * Set once at construction and never reset, so the reported duration also covers any delay
     * before run().
     */
    private var startTime: Long = System.currentTimeMillis()
    private val repo = object : BuildInfoRepo {
        override fun getSDKInt(): Int {
            return Build.VERSION_CODES.KITKAT_WATCH
        }

        override fun getModel(): String {
            return Build.MODEL
        }

        override fun getBoard(): String {
            return Build.BOARD
        }

        override fun getProduct(): String {
            return Build.PRODUCT
        }

        override fun getManufacturer(): String {
            return Build.MANUFACTURER
        }

        override fun getDevice(): String {
            return Build.DEVICE
        }
    }
    private var timeStamp: String = TimeUtils.getTimeStamp()
    private val deviceInfo = DeviceInformation(app, repo)

    /**
     * StatFs.freeBytes counts all free blocks, including those reserved and not usable by ordinary
     * apps. A new StatFs is created on each call, so free and total are read separately.
     */
    private fun getFreeInternalStorage(): Long {
        val free = StatFs(Environment.getDataDirectory().path).freeBytes
        Log.d(CLASS_NAME, "getFreeInternalStorage()", "Free internal storage: $free ")
        return free
    }

    private fun getTotalInternalStorage(): Long {
        val total = StatFs(Environment.getDataDirectory().path).totalBytes
        Log.d(CLASS_NAME, "getTotalInternalStorage()", "Total internal storage: $total ")
        return total
    }

    /**
     * Starts false, so a getResult() call before run() reports TCR_FAILURE.
     */
    private var isSuccess = false

    fun getResult(): StorageTestResult {
        val status = if (isSuccess) TestCaseStatus.TCR_PASSED else TestCaseStatus.TCR_FAILURE
        Log.d(CLASS_NAME, "Test Finished: Status: $status localResultIssue: $localResultIssue errorCode: $errorCode")
        // failureCount is always 0 here, and resultMsg is left at its null default.
        return StorageTestResult(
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
        // Clears an issue left by an earlier failed run, since a passing run does not assign it.
        localResultIssue = null
        Log.d(CLASS_NAME, "run()", "Test started")
        // handle storage
        val availableStorage =
                (getFreeInternalStorage().toFloat() / getTotalInternalStorage()) * 100

        Log.d(CLASS_NAME, "Available storage: $availableStorage%")
        Log.d(CLASS_NAME, "freeSpaceLimit: ${options.freeSpaceLimit}%")

        // Strict comparison, so a value exactly equal to the limit passes.
        isSuccess =
                if (availableStorage < options.freeSpaceLimit) {
                    // error
                    localResultIssue = listOf(TestCaseIssue.TI_INTERNAL_MEMORY_FULL)
                    errorCode = ErrorCode.EDGS_OK
                    Log.d(CLASS_NAME, "Test failed")
                    false
                } else {
                    Log.d(CLASS_NAME, "Test passed")
                    true
                }

        returnResultAction.invoke(getResult())
    }

    companion object {
        const val CLASS_NAME = "StorageTest"
    }
}
