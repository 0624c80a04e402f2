/*
 * Keeps the microphone test's inputs and its one published outcome for the nested graph. The
 * options and test numbering are read from the saved state, which is filled from the graph's start
 * arguments. An outcome comes in through setResult or cancelCurrentTest, and MicHostFragment
 * observes result.
 */
package com.syneto.piceamobilesdk.diagnostics.sound.microphone.ui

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
import com.syneto.piceamobilesdk.diagnostics.sound.microphone.data.MicTestOptions
import com.syneto.piceamobilesdk.diagnostics.sound.microphone.data.MicTestResult

class MicHostViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * Falls back to default options when none were passed; testNum and testTotal stay null if
     * their keys are absent.
     */
    val options: MicTestOptions = savedStateHandle["options"] ?: MicTestOptions()
    val testNum: Int? = savedStateHandle[MicHostFragment.testNumKey]
    val testTotal: Int? = savedStateHandle[MicHostFragment.testTotalKey]
    private val _result = MutableLiveData<MicTestResult?>()
    val result: LiveData<MicTestResult?> = _result

    fun cancelCurrentTest() {
        Log.d(
            MicHostViewModel::class.java.name,
            "Cancel test"
        )

        // A cancel yields a skipped result with zero duration and zero failures and the user-skip
        // error code, and its startTime is the moment of cancelling. Assigning value must happen
        // on the main thread.
        _result.value = MicTestResult(
            status = TestCaseStatus.TCR_SKIPPED,
            duration = 0,
            timestamp = TimeUtils.getTimeStamp(),
            startTime = System.currentTimeMillis(),
            failureCount = 0,
            errorCode = ErrorCode.EDGS_SKIPPED_BY_USER,
            resultMsg = PiceaMobileSDK.getString(R.string.general_testSkipped)
        )
    }

    /**
     * Replaces any earlier result, and the fragment's observer forwards each assignment.
     */
    fun setResult(result: MicTestResult) {
        _result.value = result
    }
}
