/*
 * Holds the state of one multitouch test run, scoped to its navigation graph. It reads the options
 * and test position from the graph's saved arguments and exposes one result LiveData, which the
 * host fragment forwards. Screens end the test either through setResult or through
 * cancelCurrentTest, which builds a skipped result.
 */
package com.syneto.piceamobilesdk.diagnostics.multitouch.ui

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
import com.syneto.piceamobilesdk.diagnostics.multitouch.data.MultitouchTestOptions
import com.syneto.piceamobilesdk.diagnostics.multitouch.data.MultitouchTestResult

internal class MultitouchHostViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    @Suppress("unused", "RedundantSuppression")
    val options: MultitouchTestOptions = savedStateHandle.get<MultitouchTestOptions>("options") ?: MultitouchTestOptions()
    /**
     * testNum and testTotal stay null when their keys are absent.
     */
    val testNum = savedStateHandle.get<Int>("testNumKey")
    val testTotal = savedStateHandle.get<Int>("testTotalKey")

    private val _result = MutableLiveData<MultitouchTestResult>()
    val result: LiveData<MultitouchTestResult> = _result

    fun cancelCurrentTest() {
        Log.d(MultitouchHostViewModel::class.java.name, "Cancel test")
        val status = TestCaseStatus.TCR_SKIPPED
        // setValue must run on the main thread. The skipped result reports zero duration and zero
        // failures, with startTime set to the moment of cancelling.
        _result.value = MultitouchTestResult(
            status = status,
            duration = 0,
            timestamp = TimeUtils.getTimeStamp(),
            startTime = System.currentTimeMillis(),
            failureCount = 0,
            errorCode = ErrorCode.EDGS_SKIPPED_BY_USER,
            null,
            PiceaMobileSDK.getString(R.string.general_testSkipped)
        )
    }

    fun setResult(result: MultitouchTestResult) {
        // Replaces any earlier result. The host re-emits each new value to its parent.
        _result.value = result
    }
}
