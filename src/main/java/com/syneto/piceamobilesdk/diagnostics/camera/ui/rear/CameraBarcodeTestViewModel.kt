/*
 * Runs a timed barcode test on the cameras facing one direction and publishes progress and
 * outcomes as LiveData. Construction picks the camera ids and publishes the first one.
 * setUpTimeOut and restart start a countdown that reports a local failure when it expires.
 * setResult records each camera's outcome and advances through the ids, publishing the whole list
 * after the last one. The timer, startTime, timestamp, currentCameraIndx and cameraResult are
 * shared state, and startTests resets them together.
 */
package com.syneto.piceamobilesdk.diagnostics.camera.ui.rear

import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder

import android.app.Application
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.CountDownTimer

import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.syneto.piceamobilesdk.common.ExcludeGenerated
import com.syneto.piceamobilesdk.common.constants.ErrorCode
import com.syneto.piceamobilesdk.common.constants.TestCaseIssue
import com.syneto.piceamobilesdk.common.constants.TestCaseStatus
import com.syneto.piceamobilesdk.common.endpoints.utils.TimeUtils
import com.syneto.piceamobilesdk.common.logger.Log
import com.syneto.piceamobilesdk.common.util.Event
import com.syneto.piceamobilesdk.diagnostics.camera.data.CameraTestResult
import com.syneto.piceamobilesdk.diagnostics.camera.data.CameraType

@ExcludeGenerated
class CameraBarcodeTestViewModel(
    app: Application,
    private val cameraType: CameraType,
    private val timeout: Int,
    private val stopOnFailure: Boolean
) : AndroidViewModel(app) {

    private var timer: CountDownTimer? = null
    /**
     * Set again by startTests, so every result measures its duration from the last start or
     * restart, not from when each camera began.
     */
    private var startTime = System.currentTimeMillis()

    private var timestamp = TimeUtils.getTimeStamp()

    /**
     * Kotlin runs property initializers in textual order before the init block, so cameraIds is
     * already filled when init calls startTests.
     */
    private val cameraIds = getCameraIds()

    private val _currentCameraId = MutableLiveData<String>()
    val currentCameraId: LiveData<String> get() = _currentCameraId

    private val cameraResult = ArrayList<CameraTestResult>()

    private val _stopOnFailureEvent = MutableLiveData<Event<Boolean>>()
    val stopOnFailureEvent: LiveData<Event<Boolean>> get() = _stopOnFailureEvent

    private val _localResult = MutableLiveData<Event<Boolean>>()
    val localResult: LiveData<Event<Boolean>> get() = _localResult

    private val _allTestsAreDone = MutableLiveData<List<CameraTestResult>>()
    val allTestsAreDone: LiveData<List<CameraTestResult>> get() = _allTestsAreDone

    private val _timeoutEvent = MutableLiveData<Event<Boolean>>()
    val timeoutEvent: LiveData<Event<Boolean>> get() = _timeoutEvent

    /**
     * Stays -1 when no camera faces the requested direction, because startTests only sets it when
     * cameraIds is not empty.
     */
    var currentCameraIndx = -1

    // Only the first camera facing the requested direction is tested
    private fun getCameraIds(): List<String> {
        val cameraManager =
            ContextCompat.getSystemService(getApplication(), CameraManager::class.java)
        // A null CameraManager or no matching lens leaves the loop without a return, giving an
        // empty list.
        cameraManager?.cameraIdList?.forEach { id ->
            val cameraCharacteristics = cameraManager.getCameraCharacteristics(id)
            val cameraFacing =
                CameraType.fromLensFacing(
                    cameraCharacteristics.get(CameraCharacteristics.LENS_FACING)
                )
            if (cameraFacing == cameraType) {
                return listOf(id)
            }
        }
        return emptyList()
    }

    private fun getErrorCode(testCaseStatus: TestCaseStatus): ErrorCode {
        // Only passed and canceled get their own codes; TCR_FAILURE and every other status fall
        // through to EDGS_UNKNOWN.
        return when (testCaseStatus) {
            TestCaseStatus.TCR_PASSED -> ErrorCode.EDGS_OK
            TestCaseStatus.TCR_CANCELED -> ErrorCode.EDGS_CANCELED_BY_USER
            else -> ErrorCode.EDGS_UNKNOWN
        }
    }

    private fun startTests() {
        cameraResult.clear()
        startTime = System.currentTimeMillis()
        timestamp = TimeUtils.getTimeStamp()
        if (cameraIds.isNotEmpty()) {
            currentCameraIndx = 0
            _currentCameraId.setValue(cameraIds[0])
        }
    }

    private fun startTimer() {
        // The timeout is in seconds, so a timeout of 30 gives 30000 ms; the 100 ms ticks do
        // nothing because onTick is empty.
        timer = object : CountDownTimer(timeout.toLong() * 1000, 100) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                Log.d(javaClass.name, "Time out")
                // The expiry goes through setLocalResult(false), so with stopOnFailure set it
                // raises stopOnFailureEvent instead of localResult.
                setLocalResult(false)
            }
        }
        timer?.start()
    }

    fun getCamerasCount() = cameraIds.size

    /**
     * Builds one result per camera id with the given status, always tagged with the timeout issue
     * and the broken-camera issue for this direction. It does not add to cameraResult.
     */
    fun getFailureResults(status: TestCaseStatus): List<CameraTestResult> {
        val duration = TimeUtils.getDurationInS(startTime)
        return cameraIds.map { id ->
            CameraTestResult(
                logicalId = id,
                cameraType = cameraType,
                status = status,
                duration = duration,
                startTime = startTime,
                failureCount = if (status == TestCaseStatus.TCR_FAILURE) 1 else 0,
                timestamp = timestamp,
                errorCode = getErrorCode(status),
                testCaseIssue = listOf(
                    TestCaseIssue.TI_TEST_CASE_TIMEOUT,
                    if (cameraType == CameraType.FRONT) {
                        TestCaseIssue.TI_FRONT_CAMERA_BROKEN
                    } else {
                        TestCaseIssue.TI_REAR_CAMERA_BROKEN
                    }
                ),
                resultMsg = ""
            )
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling stops onFinish from posting a result after the ViewModel is cleared.
        timer?.cancel()
    }

    fun restart() {
        startTests()
        // The old countdown is cancelled before the new one starts, so a previous timer cannot
        // fire into the restarted run.
        timer?.cancel()
        startTimer()
    }

    fun setLocalResult(result: Boolean) {
        // A failure with stopOnFailure set is routed away from localResult. Passes, and failures
        // without stopOnFailure, go to localResult.
        if (stopOnFailure && !result) {
            _stopOnFailureEvent.setValue(Event(true))
        } else {
            _localResult.setValue(Event(result))
        }
    }

    fun setResult(status: TestCaseStatus) {
        val duration = TimeUtils.getDurationInS(startTime)
        // The entry is keyed by the current index, so it needs a prior startTests that found at
        // least one camera.
        cameraResult.add(
            CameraTestResult(
                logicalId = cameraIds[currentCameraIndx],
                cameraType = cameraType,
                status = status,
                duration = duration,
                startTime = startTime,
                failureCount = if (status == TestCaseStatus.TCR_FAILURE) 1 else 0,
                timestamp = timestamp,
                errorCode = getErrorCode(status),
                testCaseIssue = null,
                resultMsg = ""
            )
        )
        // With the single id getCameraIds returns, index 0 equals size - 1, so the first setResult
        // publishes the full list.
        if (currentCameraIndx == cameraIds.size - 1) {
            _allTestsAreDone.setValue(cameraResult)
        } else {
            currentCameraIndx++
            _currentCameraId.setValue(cameraIds[currentCameraIndx])
        }
    }

    fun setUpTimeOut() {
        // Cancelling before starting keeps at most one countdown running.
        timer?.cancel()
        startTimer()
    }

    fun stopTimer() {
        timer?.cancel()
    }

    init {
        startTests()
    }

    companion object {
        /**
         * Supplies the constructor arguments that a default ViewModel factory cannot provide.
         */
        fun getFactory(
            app: Application,
            cameraType: CameraType,
            timeout: Int,
            stopOnFailure: Boolean
        ) = InitializerViewModelFactoryBuilder().run {
            addInitializer(CameraBarcodeTestViewModel::class) {
                CameraBarcodeTestViewModel(app, cameraType, timeout, stopOnFailure)
            }
            build()
        }
    }
}
