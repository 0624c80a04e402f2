package com.syneto.piceamobilesdk.diagnostics.hardwareButton.ui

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
import com.syneto.piceamobilesdk.diagnostics.hardwareButton.data.HWButtonTestOptions
import com.syneto.piceamobilesdk.diagnostics.hardwareButton.data.HWButtonsTestResult

/**
 * Shared by the screens of nav_hwbutton_test: the options from [HwButtonHostFragment] and the test's result.
 */
class HwButtonHostViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    val options = savedStateHandle.get<HWButtonTestOptions>("options") ?: HWButtonTestOptions()
    val testNum = savedStateHandle.get<Int>(HwButtonHostFragment.testNumKey)
    val testTotal = savedStateHandle.get<Int>(HwButtonHostFragment.testTotalKey)
    val repeatTestId = savedStateHandle.get<Int>(HwButtonHostFragment.repeatTestId)

    private val _result = MutableLiveData<HWButtonsTestResult>()
    val result: LiveData<HWButtonsTestResult> = _result

    /**
     * Reports the test as skipped; without previousResult every configured button counts as failed.
     */
    fun cancelCurrentTest(previousResult: List<ButtonsUiState>? = null) {
        Log.d(HwButtonHostViewModel::class.java.name, "Cancel test")
        _result.value = HWButtonsTestResult(
            status = TestCaseStatus.TCR_SKIPPED,
            duration = 0,
            timestamp = TimeUtils.getTimeStamp(),
            startTime = System.currentTimeMillis(),
            failureCount = 0,
            errorCode = ErrorCode.EDGS_SKIPPED_BY_USER,
            buttonStatus = previousResult ?: options.buttons.map { ButtonsUiState(it, HwButtonTestState.FAILED) },
            resultMsg = PiceaMobileSDK.getString(R.string.general_testSkipped)
        )
    }

    fun setResult(result: HWButtonsTestResult) {
        _result.value = result
    }
}
