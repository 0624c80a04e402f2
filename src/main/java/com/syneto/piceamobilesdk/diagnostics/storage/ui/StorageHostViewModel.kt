/*
 * Holds the state shared by a storage test's navigation graph. It reads the options and test
 * position from the graph's saved-state arguments, which the host fragment supplies. It publishes
 * one StorageTestResult through result. A test either completes through setResult or is cancelled
 * through cancelCurrentTest.
 */
package com.syneto.piceamobilesdk.diagnostics.storage.ui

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
import com.syneto.piceamobilesdk.diagnostics.storage.data.StorageTestOptions
import com.syneto.piceamobilesdk.diagnostics.storage.data.StorageTestResult

class StorageHostViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * Falls back to default options when the arguments carry none.
     */
    val options: StorageTestOptions = savedStateHandle.get<StorageTestOptions>("options") ?: StorageTestOptions()
    /**
     * Both counters stay null if the host was created without getInstance.
     */
    val testNum: Int? = savedStateHandle[StorageHostFragment.testNumKey]
    val testTotal: Int? = savedStateHandle[StorageHostFragment.testTotalKey]

    private val _result = MutableLiveData<StorageTestResult>()
    val result: LiveData<StorageTestResult> = _result

    fun cancelCurrentTest() {
        Log.d(StorageHostViewModel::class.java.name, "Cancel test")

        // A cancelled test is reported as skipped by the user, through the same LiveData as a real
        // result, so the host forwards it the same way.
        _result.value = StorageTestResult(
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

    /**
     * Uses setValue, so callers must be on the main thread.
     */
    fun setResult(result: StorageTestResult) {
        _result.value = result
    }
}
