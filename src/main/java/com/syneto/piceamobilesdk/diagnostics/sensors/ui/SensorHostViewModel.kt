/*
 * Holds the shared state of one sensor test run. It keeps the arguments the host fragment gave the
 * graph, read back from SavedStateHandle, and a LiveData result that the host observes. Callers
 * either publish a finished result through setResult or call cancelCurrentTest, which builds a
 * skipped result. Each assignment reaches the host's observer.
 */
package com.syneto.piceamobilesdk.diagnostics.sensors.ui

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
import com.syneto.piceamobilesdk.diagnostics.sensors.data.SensorTestOptions
import com.syneto.piceamobilesdk.diagnostics.sensors.data.SensorsTestResult

class SensorHostViewModel(
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * The test options as passed from the [SensorHostFragment] creator.
     */
    val options = savedStateHandle.get<SensorTestOptions>("options") ?: SensorTestOptions()
    /**
     * Null when the arguments lack the key, since no default is applied here, unlike options.
     */
    val testNum = savedStateHandle.get<Int>(SensorHostFragment.testNumKey)
    val testTotal = savedStateHandle.get<Int>(SensorHostFragment.testTotalKey)
    val repeatTestId = savedStateHandle.get<Int>(SensorHostFragment.repeatTestId)

    /**
     * The [SensorsTestResult] of the sensor test.
     */
    private val _result = MutableLiveData<SensorsTestResult>()
    val result: LiveData<SensorsTestResult> = _result

    /**
     * Builds a TCR_SKIPPED result with zero duration and zero failures and publishes it at once. A
     * sensor list passed in is kept as it is; otherwise every configured sensor is marked FAILED.
     */
    fun cancelCurrentTest(previousResult: List<SensorsUiState>? = null) {
        Log.d(
            SensorHostViewModel::class.java.name,
            "${SensorHostViewModel::class.java.name}: Cancel test",
        )
        val result = SensorsTestResult(
            status = TestCaseStatus.TCR_SKIPPED,
            duration = 0,
            timestamp = TimeUtils.getTimeStamp(),
            startTime = System.currentTimeMillis(),
            failureCount = 0,
            errorCode = ErrorCode.EDGS_SKIPPED_BY_USER,
            sensorStatus = previousResult ?: options.sensors.map {
                SensorsUiState(it, SensorTestState.FAILED)
            },
            null,
            resultMsg = PiceaMobileSDK.getString(R.string.general_testSkipped)
        )
        // Assigning value must happen on the main thread, as LiveData requires, and the same holds
        // for setResult.
        _result.value = result
    }

    fun setResult(result: SensorsTestResult) {
        _result.value = result
    }
}
