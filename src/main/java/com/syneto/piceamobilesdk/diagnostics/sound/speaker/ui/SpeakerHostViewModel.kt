/*
 * Holds the speaker test's configuration and final result, shared by the screens of the test
 * graph. The options and counters come from the host fragment's arguments through
 * SavedStateHandle. A result is published either by setResult or by cancelCurrentTest, which
 * builds a skipped result, and SpeakerHostFragment forwards each new value.
 */
package com.syneto.piceamobilesdk.diagnostics.sound.speaker.ui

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
import com.syneto.piceamobilesdk.diagnostics.sound.speaker.data.SpeakerTestOptions
import com.syneto.piceamobilesdk.diagnostics.sound.speaker.data.SpeakerTestResult
import com.syneto.piceamobilesdk.diagnostics.sound.speaker.data.SpeakerType

class SpeakerHostViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * Falls back to SpeakerType.LOUD defaults when no options argument was passed.
     */
    val options = (savedStateHandle.get<SpeakerTestOptions>("options") ?:
        SpeakerTestOptions(3, SpeakerType.LOUD))

    /**
     * These are null when the caller supplied no counters.
     */
    val testNum = savedStateHandle.get<Int?>(SpeakerHostFragment.testNumKey)
    val testTotal = savedStateHandle.get<Int?>(SpeakerHostFragment.testTotalKey)

    private val _result = MutableLiveData<SpeakerTestResult>()
    val result: LiveData<SpeakerTestResult> = _result

    fun cancelCurrentTest() {
        Log.d(SpeakerHostViewModel::class.java.name, "Cancel test")
        // LiveData's value setter must run on the main thread, and each assignment is forwarded by
        // the host fragment as a fragment result.
        _result.value = SpeakerTestResult(TestCaseStatus.TCR_SKIPPED, options.speakerType, TimeUtils.getTimeStamp(),
            0, System.currentTimeMillis(), 0, ErrorCode.EDGS_SKIPPED_BY_USER, null,
            PiceaMobileSDK.getString(R.string.general_testSkipped))
    }

    /**
     * This must also run on the main thread.
     */
    fun setResult(result: SpeakerTestResult) {
        _result.value = result
    }

}
