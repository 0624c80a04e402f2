/*
 * Runs a set of sensor checks and exposes each sensor's state as observable UI data, while a
 * countdown timer limits the whole run. Construction builds the sensor list and starts the timer.
 * The list holds every option, or only the one matching repeatTestId. run() then launches each
 * selected test with updateSensorState as its callback. Every callback rewrites the list and
 * checks whether all sensors finished or any failed, which feeds setLocalResult; with
 * stopOnFailure, a failure raises a one-shot event instead. getResult takes a snapshot of the
 * state, and restart() retests only failed or unfinished sensors.
 */
package com.syneto.piceamobilesdk.diagnostics.sensors.ui

import android.app.Application
import android.os.CountDownTimer
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.syneto.piceamobilesdk.common.constants.ErrorCode
import com.syneto.piceamobilesdk.common.constants.TestCaseIssue
import com.syneto.piceamobilesdk.common.constants.TestCaseStatus
import com.syneto.piceamobilesdk.common.endpoints.utils.TimeUtils
import com.syneto.piceamobilesdk.common.logger.Log
import com.syneto.piceamobilesdk.diagnostics.sensors.accelerometer.AccelerometerTest
import com.syneto.piceamobilesdk.diagnostics.sensors.ambientLight.AmbientLightTest
import com.syneto.piceamobilesdk.diagnostics.sensors.data.SensorTestOptions
import com.syneto.piceamobilesdk.diagnostics.sensors.data.SensorsTestResult
import com.syneto.piceamobilesdk.diagnostics.sensors.gyroscope.GyroscopeTest
import com.syneto.piceamobilesdk.diagnostics.sensors.magnetometer.MagnetometerTest
import com.syneto.piceamobilesdk.diagnostics.sensors.proximity.ProximityTest
import kotlinx.coroutines.launch

internal class SensorTestViewModel(
    val app: Application,
    private val options: SensorTestOptions,
    private val stopOnFailure: Boolean,
    private val repeatTestId: Int?,
) : AndroidViewModel(app) {

    private var timer: CountDownTimer? = null
    /**
     * Set at construction and reset only by restart(); getResult measures the duration from this
     * value.
     */
    private var startTime: Long = System.currentTimeMillis()
    private var timeStamp: String = TimeUtils.getTimeStamp()
    /**
     * Set only when the timer expires and cleared by restart(); getResult reports it as it is.
     */
    private var errorCode: ErrorCode? = null
    private val _sensors = MutableLiveData<List<SensorsUiState>?>()
    val sensors: LiveData<List<SensorsUiState>?> = _sensors
    private val _localResult = MutableLiveData<Boolean>()
    val localResult: LiveData<Boolean> = _localResult
    private val _stopOnFailureEvent = MutableLiveData<Boolean>()
    val stopOnFailureEvent: LiveData<Boolean> = _stopOnFailureEvent
    /**
     * Guard used by triggerStopOnFailureEvent so the stop event is posted once per run.
     */
    private var hasStopOnFailureEventTriggered = false

    private fun clear() {
        timer?.cancel()
        timer = null
    }

    /**
     * An explicit status wins; otherwise the status follows localResult, and an unset (null) value
     * counts as failure. Sensors still INPROGRESS are reported as FAILED, so a result taken
     * mid-run or after a timeout shows no pending sensors.
     */
    fun getResult(status: TestCaseStatus? = null): SensorsTestResult =
        SensorsTestResult(
            status = status ?: if (localResult.value == true) {
                TestCaseStatus.TCR_PASSED
            } else {
                TestCaseStatus.TCR_FAILURE
            },
            duration = TimeUtils.getDurationInS(startTime),
            timestamp = timeStamp,
            startTime = startTime,
            failureCount = 0,
            errorCode = errorCode,
            sensorStatus = sensors.value?.map { sensorsUiState ->
                sensorsUiState.copy(
                    state = if (sensorsUiState.state == SensorTestState.INPROGRESS) SensorTestState.FAILED else sensorsUiState.state,
                )
            } ?: listOf(),
            testCaseIssue = getTestIssues(sensors.value),
            resultMsg = "",
        )

    /**
     * Only FAILED sensors contribute issues; issues on other states are ignored. A null list gives
     * an empty result.
     */
    private fun getTestIssues(sensors: List<SensorsUiState>?): MutableList<TestCaseIssue> {
        val list = mutableListOf<TestCaseIssue>()
        sensors?.forEach { sensorsUiState ->
            val testIssues = sensorsUiState.testIssues
            if (sensorsUiState.state == SensorTestState.FAILED && testIssues != null) {
                list.addAll(testIssues)
            }
        }
        return list
    }

    init {
        initialize()
    }

    /**
     * Because init calls this, constructing the ViewModel starts the timer at once. With
     * repeatTestId, sensors whose toTestCase() is null or differs are dropped, so a single match
     * gives a one-entry list.
     */
    private fun initialize() {
        hasStopOnFailureEventTriggered = false
        startTimer()
        if (repeatTestId != null) {
            _sensors.value =
                options.sensors.filter { it.toTestCase()?.value == repeatTestId }.map {
                    SensorsUiState(it, SensorTestState.INPROGRESS, null)
                }
        } else {
            _sensors.value = options.sensors.map {
                SensorsUiState(it, SensorTestState.INPROGRESS, null)
            }
        }
    }

    /**
     * Success is checked first. An empty list, or one where every entry is TESTED or GONE, sets
     * true and returns. A single FAILED entry reports false even while others are still
     * INPROGRESS. Both outcomes cancel the timer. If neither applies, nothing changes and the
     * timer keeps running.
     */
    private fun checkSensorsTestFinished() {
        sensors.value?.let {
            if (it.isEmpty() || it.all { sensorsUiState ->
                    sensorsUiState.state == SensorTestState.TESTED || sensorsUiState.state == SensorTestState.GONE
                }) {
                Log.d(
                    this@SensorTestViewModel::class.java.name,
                    "${this@SensorTestViewModel::class.java.name} Sensor test successful",
                )
                setLocalResult(true)
                timer?.cancel()
                return
            }
        }
        sensors.value?.let {
            if (it.isNotEmpty() && it.any { sensorsUiState ->
                    sensorsUiState.state == SensorTestState.FAILED
                }) {
                Log.d(
                    this@SensorTestViewModel::class.java.name,
                    "${this@SensorTestViewModel::class.java.name} Sensor test failed",
                )
                setLocalResult(false)
                timer?.cancel()
            }
        }
    }

    /**
     * Looks at the first entry with this sensorID; a missing id yields null, which is not in the
     * list, so it is not runnable. TESTED and GONE sensors are therefore skipped.
     */
    private fun isTestRunnable(id: Int) =
        _sensors.value?.firstOrNull { it.sensor.sensorID == id }?.state in listOf(
            SensorTestState.FAILED,
            SensorTestState.INPROGRESS,
        )

    private fun startTimer() {
        timer?.cancel()
        // The timeout is in seconds, so 30 becomes 30000 ms. Ticks every 100 ms do nothing; only
        // expiry matters.
        timer = object : CountDownTimer(options.getTimeout().toLong() * 1000, 100) {
            override fun onTick(millisUntilFinished: Long) = Unit
            override fun onFinish() {
                Log.d(this::class.java.name,"Time out")
                // On expiry the run counts as failed and the error code records a timeout.
                setLocalResult(false)
                errorCode = ErrorCode.EDGS_TIMEOUT
            }
        }
        timer?.start()
    }

    fun setLocalResult(value: Boolean) {
        // With stopOnFailure, a false result never reaches localResult and becomes the stop event
        // instead; true always passes through.
        if (stopOnFailure && value.not()) {
            triggerStopOnFailureEvent()
        } else {
            _localResult.value = value
        }
    }

    private fun triggerStopOnFailureEvent() {
        // The event fires at most once until initialize() or restart() clears the flag.
        if (!hasStopOnFailureEventTriggered) {
            _stopOnFailureEvent.value = true
            hasStopOnFailureEventTriggered = true
        }
    }

    /**
     * Launched in viewModelScope, so the update is tied to the ViewModel's lifetime. Only entries
     * equal to the incoming sensor take its state and issues; the others are copied unchanged. The
     * finish check then runs on the updated list.
     */
    fun updateSensorState(sensorsUiState: SensorsUiState) {
        Log.v("Updating ${sensorsUiState.sensor} sensor's state to ${sensorsUiState.state}.")
        viewModelScope.launch {
            _sensors.value = _sensors.value?.map { sensor ->
                sensor.copy(
                    state = if (sensor.sensor == sensorsUiState.sensor) {
                        sensorsUiState.state
                    } else {
                        sensor.state
                    },
                    testIssues = if (sensor.sensor == sensorsUiState.sensor) {
                        sensorsUiState.testIssues
                    } else {
                        sensor.testIssues
                    },
                )
            }
            checkSensorsTestFinished()
        }
    }

    /**
     * Cancels the timer so onFinish cannot fire after the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        clear()
    }

    fun restart() {
        // Timing, error code and the stop-event guard are reset for a fresh attempt. In repeat
        // mode, initialize() rebuilds the list from options, putting the one sensor back to
        // INPROGRESS.
        startTime = System.currentTimeMillis()
        errorCode = null
        timeStamp = TimeUtils.getTimeStamp()
        hasStopOnFailureEventTriggered = false
        if (repeatTestId != null) {
            initialize()
        } else {
            startTimer()
            // Failed and unfinished sensors are retested; all others are hidden
            _sensors.value = _sensors.value?.map {
                SensorsUiState(
                    sensor = it.sensor,
                    state = if (it.state == SensorTestState.FAILED || it.state == SensorTestState.INPROGRESS) {
                        SensorTestState.INPROGRESS
                    } else {
                        SensorTestState.GONE
                    },
                    if (it.state == SensorTestState.FAILED) {
                        null
                    } else {
                        it.testIssues
                    },
                )
            }
        }
        // run() launches only entries that are FAILED or INPROGRESS, so GONE entries are not
        // retested.
        run()
    }

    /**
     * Each id is launched only when it appears in options and is runnable in the current list,
     * checked in the order 1, 8, 2, 5, 4. Each test gets updateSensorState to report back.
     */
    fun run() {
        Log.d(this::class.java.name," ${this::class.java.name} started")
        if (options.sensors.any { it.sensorID == 1 && isTestRunnable(1) }) {
            AccelerometerTest(app, ::updateSensorState).run()
        }
        if (options.sensors.any { it.sensorID == 8 && isTestRunnable(8) }) {
            ProximityTest(app, ::updateSensorState).run()
        }
        if (options.sensors.any { it.sensorID == 2 && isTestRunnable(2) }) {
            MagnetometerTest(app, ::updateSensorState).run()
        }
        if (options.sensors.any { it.sensorID == 5 && isTestRunnable(5) }) {
            AmbientLightTest(app, ::updateSensorState).run()
        }
        if (options.sensors.any { it.sensorID == 4 && isTestRunnable(4) }) {
            GyroscopeTest(app, ::updateSensorState).run()
        }
    }

    companion object {
        /**
         * Wraps the constructor so its four arguments reach the ViewModel through
         * ViewModelProvider.
         */
        fun getFactory(
            app: Application,
            options: SensorTestOptions,
            stopOnFailure: Boolean,
            repeatTestId: Int?,
        ): ViewModelProvider.Factory =
            viewModelFactory {
                initializer {
                    SensorTestViewModel(app, options, stopOnFailure, repeatTestId)
                }
            }
    }
}
