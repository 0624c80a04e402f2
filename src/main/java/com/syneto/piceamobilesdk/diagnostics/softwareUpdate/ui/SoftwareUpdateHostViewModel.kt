/*
 * Holds state shared by the software update test's screens, scoped to the navigation graph's back
 * stack entry. Options and test position are read once from the saved state handle, with options
 * defaulting to a fresh SoftwareUpdateTestOptions when absent. The result LiveData is the single
 * channel for an outcome, fed by setResult or by cancelCurrentTest, and the host fragment forwards
 * it.
 */
package com.syneto.piceamobilesdk.diagnostics.softwareUpdate.ui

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
import com.syneto.piceamobilesdk.diagnostics.softwareUpdate.data.SoftwareUpdateTestResult
import com.syneto.piceamobilesdk.diagnostics.softwareUpdate.data.ui.SoftwareUpdateTestOptions

class SoftwareUpdateHostViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    val options: SoftwareUpdateTestOptions = savedStateHandle.get("options") ?: SoftwareUpdateTestOptions()
    val testNum: Int? = savedStateHandle.get(SoftwareUpdateHostFragment.testNumKey)
    val testTotal: Int? = savedStateHandle.get(SoftwareUpdateHostFragment.testTotalKey)

    private val _result = MutableLiveData<SoftwareUpdateTestResult>()
    val result: LiveData<SoftwareUpdateTestResult>
        get() = _result

    /**
     * Publishes a skipped result with the user-skip error code and the localized skipped message,
     * replacing any earlier result.
     */
    fun cancelCurrentTest() {
        Log.i(SoftwareUpdateHostViewModel::class.java.name, "Cancel test")

        _result.value =
            SoftwareUpdateTestResult(
                TestCaseStatus.TCR_SKIPPED,
                0,
                TimeUtils.getTimeStamp(),
                System.currentTimeMillis(),
                0,
                ErrorCode.EDGS_SKIPPED_BY_USER,
                null,
                PiceaMobileSDK.getString(R.string.general_testSkipped),
            )
    }

    /**
     * Must run on the main thread, since assigning LiveData.value asserts it.
     */
    fun setResult(result: SoftwareUpdateTestResult) {
        this._result.value = result
    }
}
