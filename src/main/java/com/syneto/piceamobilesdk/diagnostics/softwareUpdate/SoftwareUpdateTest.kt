/*
 * Asks the SDK server whether a software update exists for this device and reports the outcome
 * once to the callback passed to the constructor. run() starts a coroutine on Dispatchers.Default
 * that builds a request body from DeviceInformation, which reads its device fields through the
 * repo object below. getSoftwareUpdateStatus maps the response to a SoftwareUpdateStatus.
 * returnResult stores that outcome in the mutable fields, builds the result with getResult and
 * then calls the callback on that background thread. startTime and timeStamp are captured at
 * construction, so the reported duration counts from object creation rather than from run().
 */
package com.syneto.piceamobilesdk.diagnostics.softwareUpdate

import android.annotation.SuppressLint
import android.app.Application
import android.os.Build
import com.syneto.piceamobilesdk.PiceaMobileSDK
import com.syneto.piceamobilesdk.common.constants.ErrorCode
import com.syneto.piceamobilesdk.common.constants.TestCaseIssue
import com.syneto.piceamobilesdk.common.constants.TestCaseStatus
import com.syneto.piceamobilesdk.common.endpoints.utils.TimeUtils
import com.syneto.piceamobilesdk.common.logger.Log
import com.syneto.piceamobilesdk.common.mmrservice.DeviceInformation
import com.syneto.piceamobilesdk.common.mmrservice.repo.BuildInfoRepo
import com.syneto.piceamobilesdk.diagnostics.softwareUpdate.data.SoftwareUpdateTestResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@SuppressLint("HardwareIds")
class SoftwareUpdateTest(
    app: Application,
    private val returnResultAction: (SoftwareUpdateTestResult) -> Unit
) {
    /**
     * Written by returnResult and read by getResult; if getResult is called before any outcome, it
     * reports TCR_FAILURE with a null error code and a null issue list.
     */
    private var isSuccess = false
    private var errorCode: ErrorCode? = null
    private var localResultIssue: List<TestCaseIssue>? = null
    private var startTime: Long = System.currentTimeMillis()
    private var timeStamp: String = TimeUtils.getTimeStamp()

    /**
     * Device fields come from android.os.Build, while the serial and the OS version use the
     * interface's default implementations.
     */
    private val repo = object: BuildInfoRepo {
        override fun getSerial(): String =
            super.getSerial()

        override fun getBoard(): String =
            Build.BOARD

        override fun getManufacturer(): String =
            Build.MANUFACTURER

        override fun getProduct(): String =
            Build.PRODUCT

        override fun getDevice(): String =
            Build.DEVICE

        override fun getModel(): String =
            Build.MODEL

        override fun getSDKInt(): Int =
            20

        override fun getOSVer(): String = super.getOSVer()
    }

    enum class SoftwareUpdateStatus { UNKNOWN, AVAILABLE, UNAVAILABLE }

    init {
        Log.d(CLASS_NAME, "Test started")
    }

    private val deviceInfo: DeviceInformation = DeviceInformation(app, repo)

    /**
     * A null response, or a non-zero status, is reported as UNKNOWN; status 0 with
     * update_available gives AVAILABLE, and status 0 without it gives UNAVAILABLE, for example
     * status 0 with update_available false ends as a passed test.
     */
    private suspend fun getSoftwareUpdateStatus() {

        val requestBody = deviceInfo.getUpdateInfoBodyDTO()
        val funcName = "getSoftwareUpdateStatus()"

        val softwareUpdateModel = PiceaMobileSDK.getSoftwareUpdateStatus(requestBody)

        if (softwareUpdateModel == null) {
            returnResult(SoftwareUpdateStatus.UNKNOWN)
            return
        }

        if (softwareUpdateModel.status != 0) {
            Log.d(
                CLASS_NAME, funcName,
                " Failed to get software update info. Response status code: ${softwareUpdateModel.status}"
            )
            returnResult(SoftwareUpdateStatus.UNKNOWN)
            return
        }

        if (softwareUpdateModel.update_available) {
            returnResult(SoftwareUpdateStatus.AVAILABLE)
            localResultIssue = listOf(TestCaseIssue.TI_TEST_CASE_FAILED)
        } else
            returnResult(SoftwareUpdateStatus.UNAVAILABLE)
    }

    /**
     * Every branch sets errorCode and isSuccess before the callback runs; AVAILABLE fails the test
     * but keeps EDGS_OK, and UNAVAILABLE leaves localResultIssue untouched, so it stays null on a
     * first run.
     */
    private fun returnResult(status: SoftwareUpdateStatus) {
        when (status) {
            SoftwareUpdateStatus.UNKNOWN -> {
                localResultIssue = listOf(TestCaseIssue.TI_NETWORK_UNREACHABLE)
                errorCode = ErrorCode.EDGS_UNKNOWN
                isSuccess = false
            }
            SoftwareUpdateStatus.AVAILABLE -> {
                localResultIssue = listOf(TestCaseIssue.TI_SOFTWARE_UPDATE)
                errorCode = ErrorCode.EDGS_OK
                isSuccess = false
            }
            SoftwareUpdateStatus.UNAVAILABLE -> {
                Log.d(CLASS_NAME, "Test successful")
                errorCode = ErrorCode.EDGS_OK
                isSuccess = true
            }
        }
        // Must follow the field updates, because getResult reads them to build the result.
        returnResultAction(getResult())
    }

    /**
     * Pass or failure comes only from isSuccess; duration is measured from startTime, and
     * failureCount is always 0 here.
     */
    fun getResult() : SoftwareUpdateTestResult {
        val status = if (isSuccess) TestCaseStatus.TCR_PASSED else TestCaseStatus.TCR_FAILURE
        Log.d(CLASS_NAME, "Test Finished: Status: $status localResultIssue: $localResultIssue errorCode: $errorCode")
        val duration = TimeUtils.getDurationInS(startTime)
        return SoftwareUpdateTestResult(
            status,
            duration,
            timeStamp,
            startTime,
            0,
            errorCode,
            localResultIssue
        )
    }

    /**
     * Returns at once; each call creates a new scope that this class never cancels, so calling it
     * twice sends two requests and calls the callback twice.
     */
    fun run() {
        Log.d(CLASS_NAME, "run()", "Test started")
        CoroutineScope(Dispatchers.Default)
            .launch {
                getSoftwareUpdateStatus()
            }
    }

    companion object {
        const val CLASS_NAME = "SoftwareUpdateTest"
    }
}
