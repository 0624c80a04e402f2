package com.syneto.piceamobilesdk.diagnostics.uptime.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.syneto.piceamobilesdk.PiceaMobileSDK
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.constants.ErrorCode
import com.syneto.piceamobilesdk.common.constants.TestCaseStatus
import com.syneto.piceamobilesdk.common.endpoints.utils.TimeUtils
import com.syneto.piceamobilesdk.common.logger.Log
import com.syneto.piceamobilesdk.diagnostics.uptime.data.UptimeTestOptions
import com.syneto.piceamobilesdk.diagnostics.uptime.data.UptimeTestResult

/**
 * Shared by the screens of nav_uptime_test: the options from [UptimeHostFragment] and the test's result.
 */
class UptimeHostViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    val options: UptimeTestOptions = savedStateHandle.get<UptimeTestOptions>("options") ?: UptimeTestOptions()
    val testNum: Int? = savedStateHandle[UptimeHostFragment.testNumKey]
    val testTotal: Int? = savedStateHandle[UptimeHostFragment.testTotalKey]

    private val _result = MutableLiveData<UptimeTestResult>()
    val result: LiveData<UptimeTestResult> = _result

    fun cancelCurrentTest() {
        Log.d(UptimeHostViewModel::class.java.name, "Cancel test")
        _result.value = UptimeTestResult(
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

    fun setResult(result: UptimeTestResult) {
        _result.value = result
    }
}
