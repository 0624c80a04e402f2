/*
 * Holds the vibration test's inputs and outcome, shared by every fragment of the nested graph.
 * Inputs are read from the SavedStateHandle, which is filled from the host fragment's arguments.
 * The result is exposed read-only and written either by setResult or by cancelCurrentTest, which
 * builds a skipped result. VibrationHostFragment observes result and forwards each value upward.
 */
package com.syneto.piceamobilesdk.diagnostics.vibration.ui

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
import com.syneto.piceamobilesdk.diagnostics.vibration.data.VibrationTestOptions
import com.syneto.piceamobilesdk.diagnostics.vibration.data.VibrationTestResult

class VibrationHostViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * Falls back to default options when no "options" argument was supplied.
     */
    val options = savedStateHandle.get<VibrationTestOptions>("options") ?:  VibrationTestOptions()
    /**
     * Null when the host was created without this argument.
     */
    val testNum: Int? = savedStateHandle[VibrationHostFragment.testNumKey]
    val testTotal: Int? = savedStateHandle[VibrationHostFragment.testTotalKey]

    private val _result = MutableLiveData<VibrationTestResult>()
    val result: LiveData<VibrationTestResult> = _result

    fun cancelCurrentTest() {
        Log.d(VibrationHostViewModel::class.java.name, "Cancel test")
        // Records a skipped outcome with status TCR_SKIPPED, the current timestamp and time,
        // EDGS_SKIPPED_BY_USER and the localized skipped message. Assigning value must happen on
        // the main thread.
        _result.value = VibrationTestResult(
            TestCaseStatus.TCR_SKIPPED,
            0,
            TimeUtils.getTimeStamp(),
            System.currentTimeMillis(),
            0,
            ErrorCode.EDGS_SKIPPED_BY_USER,
            null,
            PiceaMobileSDK.getString(R.string.general_testSkipped)
        )
    }

    fun setResult(result: VibrationTestResult) {
        // Like cancelCurrentTest, this sets value directly and therefore must be called on the
        // main thread.
        _result.value = result
    }
}
