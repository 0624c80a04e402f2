/*
 * Keeps the RAM test state shared by the screens of the nested graph. Options and counters are
 * read once from the saved-state arguments. A single result LiveData is filled either by
 * cancelCurrentTest or by setResult, and RamHostFragment forwards it.
 */
package com.syneto.piceamobilesdk.diagnostics.ram.ui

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
import com.syneto.piceamobilesdk.diagnostics.ram.data.RamTestOptions
import com.syneto.piceamobilesdk.diagnostics.ram.data.RamTestResult

class RamHostViewModel(savedStateHandle: SavedStateHandle): ViewModel()
{
    /**
     * Missing options fall back to a default RamTestOptions. testNum and testTotal stay null when
     * absent, and RamStartFragment shows 1 in their place.
     */
    val options = savedStateHandle.get<RamTestOptions>("options")
        ?: RamTestOptions()

    val testNum = savedStateHandle.get<Int>(RamHostFragment.testNumKey)

    val testTotal = savedStateHandle.get<Int>(RamHostFragment.testTotalKey)

    private val _result = MutableLiveData<RamTestResult>()
    val result: LiveData<RamTestResult> = _result

    fun cancelCurrentTest()
    {
        Log.d(RamHostViewModel::class.java.name,"Cancel test")
        // Assigning value is synchronous, so this must run on the main thread. It builds a skipped
        // result carrying the skipped-by-user error code and the current time stamps.
        _result.value = RamTestResult(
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

    fun setResult(result: RamTestResult)
    {
        // postValue may be called from any thread. If several posts arrive before the main thread
        // handles them, only the last one is delivered.
        _result.postValue(result)
    }
}
