/*
 * Holds the state shared by the fragments of the Wi-Fi navigation graph: start arguments read from
 * SavedStateHandle, and a result LiveData that WifiHostFragment forwards to its parent. Screens
 * publish either a finished result through setResult or a user skip through cancelCurrentTest.
 */
package com.syneto.piceamobilesdk.diagnostics.wifi.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.syneto.piceamobilesdk.PiceaMobileSDK
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.constants.ErrorCode
import com.syneto.piceamobilesdk.common.constants.TestCaseStatus
import com.syneto.piceamobilesdk.common.endpoints.utils.TimeUtils
import com.syneto.piceamobilesdk.diagnostics.wifi.data.WifiTestOptions
import com.syneto.piceamobilesdk.diagnostics.wifi.data.WifiTestResult

class WifiHostViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * Missing options fall back to a default WifiTestOptions, while testNum and testTotal stay
     * null when absent.
     */
    val options = savedStateHandle.get<WifiTestOptions>("options") ?: WifiTestOptions()
    val testNum = savedStateHandle.get<Int>("testNumKey")
    val testTotal = savedStateHandle.get<Int>("testTotalKey")
    private val _result = MutableLiveData<WifiTestResult>()
    /**
     * Exposes the result as read-only, so only this class can emit.
     */
    val result get() = _result as LiveData<WifiTestResult>

    /**
     * Called when the user cancels the test
     */
    fun cancelCurrentTest() {
        // Builds a skipped result with zero for the numeric fields, the current timestamp and time
        // in milliseconds, the skipped-by-user error code and a localized message.
        val data = WifiTestResult(
            TestCaseStatus.TCR_SKIPPED,
            0,
            TimeUtils.getTimeStamp(),
            System.currentTimeMillis(),
            0,
            ErrorCode.EDGS_SKIPPED_BY_USER,
            null,
            PiceaMobileSDK.getString(R.string.general_testSkipped)
        )
        // Setting value directly means this must be called on the main thread.
        _result.value = data
    }

    fun setResult(result: WifiTestResult) {
        _result.value = result
    }
}
