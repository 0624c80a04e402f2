/*
 * Holds the state of one touchscreen test run. The options come from the saved state under
 * "options", or fall back to defaults if none are stored, and the start time and timestamp are
 * captured when the view model is created. Callers report the outcome through setResult, which
 * packages it with the elapsed duration and publishes it through result for observers.
 */
package com.syneto.piceamobilesdk.diagnostics.touchscreen.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.syneto.piceamobilesdk.common.constants.ErrorCode
import com.syneto.piceamobilesdk.common.constants.TestCaseIssue
import com.syneto.piceamobilesdk.common.constants.TestCaseStatus
import com.syneto.piceamobilesdk.common.endpoints.utils.TimeUtils
import com.syneto.piceamobilesdk.common.logger.Log
import com.syneto.piceamobilesdk.diagnostics.touchscreen.data.TouchscreenTestOptions
import com.syneto.piceamobilesdk.diagnostics.touchscreen.data.TouchscreenTestResult

internal class TouchscreenViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
  val options: TouchscreenTestOptions =
      savedStateHandle.get<TouchscreenTestOptions>("options") ?: TouchscreenTestOptions()

  private val _result = MutableLiveData<TouchscreenTestResult>()

  val result: LiveData<TouchscreenTestResult> = _result


  val stopOnFailureEvent = options.stopOnFailure

  private val startTime = System.currentTimeMillis()

  private val timestamp = TimeUtils.getTimeStamp()

  fun setResult(result: TestCaseStatus, errorCode: ErrorCode,
                list: List<TestCaseIssue>? = null,
                resultMsg: String = "") {

    Log.d(TouchscreenViewModel::class.java.name, "Cancel test")

    // The duration is measured from the moment this view model was created, so each call reports
    // the time elapsed since construction.
    val duration = TimeUtils.getDurationInS(startTime)
    // LiveData.setValue must run on the main thread, and each call replaces the result published
    // before it.
    _result.setValue(TouchscreenTestResult(
      testCase = options.testCase,
      status = result,
      duration = duration,
      timestamp = timestamp,
      startTime,
      0,
      errorCode = errorCode,
      testcaseIssues = list,
      resultMsg = resultMsg))
  }
}
