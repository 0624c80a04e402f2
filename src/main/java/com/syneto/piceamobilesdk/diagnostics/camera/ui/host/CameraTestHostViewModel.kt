/*
 * Holds the camera test host's state: the camera type to test, read from saved state at creation,
 * and the results gathered from finished steps. The fragment observes currentStep to choose a
 * navigation graph. It calls stepFinished with each step's results, which are appended and
 * republished through publishResult.
 */
package com.syneto.piceamobilesdk.diagnostics.camera.ui.host

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.syneto.piceamobilesdk.common.logger.Log
import com.syneto.piceamobilesdk.diagnostics.camera.data.CameraTestOptions
import com.syneto.piceamobilesdk.diagnostics.camera.data.CameraTestResult
import com.syneto.piceamobilesdk.diagnostics.camera.data.CameraType

internal class CameraTestHostViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * Falls back to options with timeout = 30 when no "options" entry is present.
     */
    val options = savedStateHandle.get<CameraTestOptions>("options") ?: CameraTestOptions(timeout = 30)

    private val _currentStep = MutableLiveData<CameraType>()
    val currentStep: LiveData<CameraType> = _currentStep

    private val _publishResult = MutableLiveData<List<CameraTestResult>>()
    val publishResult: LiveData<List<CameraTestResult>> = _publishResult

    private val results = mutableListOf<CameraTestResult>()

    init {
        Log.d(this::class.java.name, "Test started")

        _currentStep.value = options.whichCameraTest
    }

    fun stepFinished(result: List<CameraTestResult>) {
        Log.d(this::class.java.name, "stepFinished")

        results.addAll(result)
        // Publishes the whole accumulated list, not just this step's results: a step with two
        // results followed by a step with one yields a list of three.
        _publishResult.value = results
    }
}
