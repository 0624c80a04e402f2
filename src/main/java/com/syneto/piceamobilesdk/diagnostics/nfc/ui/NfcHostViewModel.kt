/*
 * Holds the NFC test's options, its test position and a LiveData result that NfcHostFragment
 * observes and passes on as a fragment result. The fragment gives its arguments to the nav graph,
 * and those are the values read here through SavedStateHandle.
 */
package com.syneto.piceamobilesdk.diagnostics.nfc.ui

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
import com.syneto.piceamobilesdk.diagnostics.nfc.data.NfcTestOptions
import com.syneto.piceamobilesdk.diagnostics.nfc.data.NfcTestResult

internal class NfcHostViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * If no options were supplied, default options are used.
     */
    val options: NfcTestOptions = savedStateHandle.get<NfcTestOptions>("options") ?: NfcTestOptions()

    /**
     * This is null when no test position was passed in.
     */
    val testNum: Int? = savedStateHandle.get<Int>(NfcHostFragment.testNumKey)
    val testTotal: Int? = savedStateHandle.get<Int>(NfcHostFragment.testTotalKey)

    private val _result = MutableLiveData<NfcTestResult>()
    val result: LiveData<NfcTestResult> = _result

    fun cancelCurrentTest() {
        Log.d(NfcHostViewModel::class.java.name, "Cancel test")

        PiceaMobileSDK.apply {
            // setValue sends the result to observers right away and needs the main thread. The
            // result is a skip with zero duration and zero failures.
            _result.value =
                NfcTestResult(
                    status = TestCaseStatus.TCR_SKIPPED,
                    duration = 0,
                    timestamp = TimeUtils.getTimeStamp(),
                    startTime = System.currentTimeMillis(),
                    failureCount = 0,
                    errorCode = ErrorCode.EDGS_SKIPPED_BY_USER,
                    resultMsg = getString(R.string.general_testSkipped)
                )
        }
    }

    /**
     * Method to send test results.
     * @param result [NfcTestResult]
     */
    fun setResult(result: NfcTestResult) {
        // postValue can be called from any thread. If several values are posted quickly, observers
        // may receive only the last one.
        _result.postValue(result)
    }
}
