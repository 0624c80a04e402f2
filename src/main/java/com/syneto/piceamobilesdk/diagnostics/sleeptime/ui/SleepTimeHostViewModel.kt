/*
 * Holds the state shared by the sleep time test screens: options and test counters restored from
 * saved state, plus a single result LiveData. Either setResult or cancelCurrentTest fills the
 * result, and the host fragment forwards it to its parent.
 */
package com.syneto.piceamobilesdk.diagnostics.sleeptime.ui

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.syneto.piceamobilesdk.PiceaMobileSDK
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.constants.ErrorCode
import com.syneto.piceamobilesdk.common.constants.TestCaseStatus
import com.syneto.piceamobilesdk.common.endpoints.utils.TimeUtils
import com.syneto.piceamobilesdk.diagnostics.sleeptime.data.SleepTimeTestOptions
import com.syneto.piceamobilesdk.diagnostics.sleeptime.data.SleepTimeTestResult

class SleepTimeHostViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
  /**
   * Missing options fall back to defaults, while the counters stay null.
   */
  val options: SleepTimeTestOptions = savedStateHandle["options"] ?: SleepTimeTestOptions()
  val testNum: Int? = savedStateHandle[SleepTimeHostFragment.testNumKey]
  val testTotal: Int? = savedStateHandle[SleepTimeHostFragment.testTotalKey]

  private val _result = MutableLiveData<SleepTimeTestResult>()
  val result: LiveData<SleepTimeTestResult> = _result

  fun cancelCurrentTest() {
    Log.i(javaClass.name, "Cancel test")
    // postValue may be called from any thread. The value is applied later on the main thread, so
    // it overrides a setResult made before it lands.
    _result.postValue(
      SleepTimeTestResult(
        status = TestCaseStatus.TCR_SKIPPED,
        duration = 0,
        timestamp = TimeUtils.getTimeStamp(),
        startTime = System.currentTimeMillis(),
        failureCount = 0,
        errorCode = ErrorCode.EDGS_SKIPPED_BY_USER,
        testCaseIssue = null,
        resultMsg = PiceaMobileSDK.getString(R.string.general_testSkipped),
      )
    )
  }

  fun setResult(result: SleepTimeTestResult) {
    // Must run on the main thread, and observers receive the value at once.
    _result.value = result
  }
}
