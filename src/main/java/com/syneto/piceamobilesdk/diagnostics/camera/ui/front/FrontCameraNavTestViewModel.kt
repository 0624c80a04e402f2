/*
 * Collects the front-camera test outcomes and publishes them when the flow ends. setResult,
 * cancelFrontCameraTest and timeoutFrontCameraTest all append to one private list. testCompleted
 * then pushes that list to the observable result, and cancelFrontCameraTest calls it itself.
 */
package com.syneto.piceamobilesdk.diagnostics.camera.ui.front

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
import com.syneto.piceamobilesdk.diagnostics.camera.data.CameraTestResult
import com.syneto.piceamobilesdk.diagnostics.camera.data.CameraType
import com.syneto.piceamobilesdk.diagnostics.camera.ui.front.data.FrontCameraOptions

class FrontCameraNavTestViewModel(
  savedStateHandle: SavedStateHandle
) : ViewModel() {

  /**
   * Throws if the saved state has no "options" entry, so the navigation arguments must supply it.
   */
  val options: FrontCameraOptions = savedStateHandle["options"]!!

  private val _result = MutableLiveData<List<CameraTestResult>>()
  val result: LiveData<List<CameraTestResult>> = _result

  private val results = mutableListOf<CameraTestResult>()

  fun isTestsSuccessful(): Boolean {
    // An empty list returns true, so having no results counts as success. Any skipped or failed
    // entry makes this false.
    return results.all { it.status == TestCaseStatus.TCR_PASSED }
  }

  fun setResult(result: List<CameraTestResult>) {
    results.addAll(result)
  }

  fun testCompleted() {
    // Sets the LiveData value directly, so this must be called on the main thread.
    _result.value = results
  }

  fun cancelFrontCameraTest(cameraType: CameraType) {
    results.add(
      CameraTestResult(
              logicalId = "",
              cameraType,
        status = TestCaseStatus.TCR_SKIPPED,
        failureCount = 0,
        startTime = System.currentTimeMillis(),
        duration = 0,
        timestamp = TimeUtils.getTimeStamp(),
        errorCode = ErrorCode.EDGS_SKIPPED_BY_USER,
        testCaseIssue = null,
        resultMsg = PiceaMobileSDK.getString(R.string.general_testSkipped)
      )
    )
    testCompleted()
  }

  /**
   * Records a front-camera failure with timeout and broken-camera issues. It reaches observers on
   * the next testCompleted call.
   */
  fun timeoutFrontCameraTest() {
    results.add(
            CameraTestResult(
                    logicalId = "",
                    CameraType.FRONT,
                    status = TestCaseStatus.TCR_FAILURE,
                    failureCount = 0,
                    startTime = System.currentTimeMillis(),
                    duration = 0,
                    timestamp = TimeUtils.getTimeStamp(),
                    errorCode = ErrorCode.EDGS_TIMEOUT,
                    testCaseIssue = listOf(TestCaseIssue.TI_TEST_CASE_TIMEOUT, TestCaseIssue.TI_FRONT_CAMERA_BROKEN),
                    resultMsg = PiceaMobileSDK.getString(R.string.general_testFailed)
            )
    )
  }
}
