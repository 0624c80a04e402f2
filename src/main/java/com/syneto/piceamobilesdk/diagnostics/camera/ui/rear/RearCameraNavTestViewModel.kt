/*
 * Gathers the results of the rear camera test and publishes them to observers. The options come
 * from saved state and have their barcode count forced to one. Results collect in a private list
 * through setResult, timeout and cancel, and testCompleted pushes that list to the LiveData.
 * Cancel publishes at once, but timeout only records the failure, so testCompleted must be called
 * after it.
 */
package com.syneto.piceamobilesdk.diagnostics.camera.ui.rear

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.syneto.piceamobilesdk.PiceaMobileSDK
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.constants.ErrorCode
import com.syneto.piceamobilesdk.common.constants.TestCaseIssue
import com.syneto.piceamobilesdk.common.constants.TestCaseStatus
import com.syneto.piceamobilesdk.common.endpoints.utils.TimeUtils
import com.syneto.piceamobilesdk.diagnostics.camera.data.BarCodeCount
import com.syneto.piceamobilesdk.diagnostics.camera.data.CameraTestResult
import com.syneto.piceamobilesdk.diagnostics.camera.data.CameraType
import com.syneto.piceamobilesdk.diagnostics.camera.ui.rear.data.RearCameraOptions

class RearCameraNavTestViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * The !! throws if saved state has no "options" entry, so the view model cannot be created
     * without one.
     */
    val options: RearCameraOptions =
        savedStateHandle.get<RearCameraOptions>("options")!!.copy(barCodeCount = BarCodeCount.ONE)

    private val _result = MutableLiveData<List<CameraTestResult>>()
    val result: LiveData<List<CameraTestResult>> = _result

    /**
     * This is the working list, and observers see only what testCompleted publishes.
     */
    private val results = ArrayList<CameraTestResult>()

    fun setResult(
        result: List<CameraTestResult>
    ) {
        // Entries are appended with no deduplication, so passing the same list twice records every
        // entry twice.
        results.addAll(result)
    }

    fun testCompleted() {
        // The same list instance is published without a copy. Later additions change what
        // observers hold but send no new notification until this runs again.
        _result.value = results
    }

    fun timeoutRearCameraTest() {
        // A timeout counts as a failure and carries two issues, the test timeout and a broken rear
        // camera.
        results.add(
            CameraTestResult(
                "",
                CameraType.REAR,
                TestCaseStatus.TCR_FAILURE,
                0,
                System.currentTimeMillis(),
                0,
                TimeUtils.getTimeStamp(),
                ErrorCode.EDGS_TIMEOUT,
                listOf(TestCaseIssue.TI_TEST_CASE_TIMEOUT, TestCaseIssue.TI_REAR_CAMERA_BROKEN),
                PiceaMobileSDK.getString(R.string.general_testFailed)
            )
        )
    }

    fun cancelRearCameraTest() {
        Log.d(RearCameraNavTestViewModel::class.java.name, "Cancel test")
        results.add(
            CameraTestResult(
                "",
                CameraType.REAR,
                TestCaseStatus.TCR_SKIPPED,
                0,
                System.currentTimeMillis(),
                0,
                TimeUtils.getTimeStamp(),
                ErrorCode.EDGS_SKIPPED_BY_USER,
                null,
                PiceaMobileSDK.getString(R.string.general_testSkipped)
            )
        )
        // Cancelling ends the whole test, so the skipped result is published right away.
        testCompleted()
    }

    /**
     * If no results were recorded, all() returns true, so an empty list counts as successful. A
     * single skipped or failed entry makes it false.
     */
    fun isTestsSuccessful() = results.all { it.status == TestCaseStatus.TCR_PASSED}
}
