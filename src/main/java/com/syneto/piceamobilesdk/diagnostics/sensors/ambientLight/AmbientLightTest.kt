/*
 * Runs a five-second check that the ambient light sensor reports a wide enough spread of readings,
 * then hands the verdict to returnResultAction as a SensorsUiState. run() moves the work to a
 * background coroutine. There, initializeAmbientLightTest looks up the sensor service and the
 * light sensor, and if either is absent the failed result is reported at once. Otherwise
 * testAmbientLight resets the min/max fields, registers the listener and blocks for five seconds
 * while the listener updates those fields. It then unregisters the listener and compares the
 * spread against LIMIT_PERCENT, and getResult turns isSuccess and localResultIssue into the
 * reported state.
 */
package com.syneto.piceamobilesdk.diagnostics.sensors.ambientLight

import android.app.Application
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.text.format.DateUtils
import androidx.core.content.ContextCompat
import com.syneto.piceamobilesdk.common.constants.ErrorCode
import com.syneto.piceamobilesdk.common.constants.TestCaseIssue
import com.syneto.piceamobilesdk.common.logger.Log
import com.syneto.piceamobilesdk.diagnostics.sensors.ui.SensorTestState
import com.syneto.piceamobilesdk.diagnostics.sensors.ui.SensorsUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.pow

internal class AmbientLightTest(
    private val app: Application,
    private val returnResultAction: (SensorsUiState) -> Unit
) {

    /**
     * Set only when the test passes and not cleared by reset(); in this class it is read only by
     * the log line in getResult.
     */
    private var errorCode: ErrorCode? = null
    private var isSuccess: Boolean = false
    /**
     * Issues reported with the result; only the failure paths set this, and reset() does not clear
     * it.
     */
    private var localResultIssue: List<TestCaseIssue>? = null
    private var mLightSensor: Sensor? = null
    /**
     * These start values make the first sampled reading replace both extremes.
     */
    private var mMinLightSensorValue = Float.MAX_VALUE
    private var mMaxLightSensorValue = Float.NEGATIVE_INFINITY
    private var mSensorManager: SensorManager? = null
    /**
     * Seconds, counted from mMeasureStartTime, of the last reading that was sampled.
     */
    private var mPreviousSensorEventTimestamp = 0.0
    /**
     * Nanosecond timestamp of the first light event; 0 means no event has been seen yet.
     */
    private var mMeasureStartTime = 0.0

    private val mSensorListener: SensorEventListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent?) {
            event?.let {
                event.sensor?.let { sensor ->
                    if (sensor.type == Sensor.TYPE_LIGHT) {
                        //Keep the track of the time between readings and account it into the logic
                        val currentTime = if (mMeasureStartTime.toInt() == 0) {
                            // The first event only fixes the start time and yields 0 seconds.
                            mMeasureStartTime = event.timestamp.toDouble()
                            0.0
                        } else {
                            (event.timestamp - mMeasureStartTime) * 10.0.pow(-9.0)
                        }

                        // SensorEvent timestamps are nanoseconds, so currentTime is in seconds,
                        // and a reading is sampled only 0.1 s or more after the last sampled one.
                        // The first event gives currentTime 0, and 0 + 0.1 <= 0 is false, so it is
                        // not sampled. An event at 0.25 s is sampled and moves the mark to 0.25.
                        if (mPreviousSensorEventTimestamp + SENSOR_READING_INTERVAL <= currentTime) {
                            mPreviousSensorEventTimestamp = currentTime

                            // values[0] is the illuminance; both extremes are kept so the spread
                            // can be computed after the window closes.
                            if (mMinLightSensorValue > event.values[0]) {
                                mMinLightSensorValue = event.values[0]
                            }

                            if (mMaxLightSensorValue < event.values[0]) {
                                mMaxLightSensorValue = event.values[0]
                            }
                        }
                    }
                }
            }
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
    }

    fun run() {
        Log.d(
            CLASS_NAME, "run()",
            "Start '$TEST_NAME' for device"
        )
        // A Default-dispatcher coroutine is used because testAmbientLight blocks its thread for
        // five seconds.
        CoroutineScope(Dispatchers.Default).launch {
            if (initializeAmbientLightTest()) {
                testAmbientLight()
            } else {
                returnResultAction(getResult())
            }
        }
    }

    private fun initializeAmbientLightTest(): Boolean {
        mSensorManager = ContextCompat.getSystemService(
            app.baseContext,
            SensorManager::class.java
        )
        mLightSensor = mSensorManager?.getDefaultSensor(Sensor.TYPE_LIGHT)

        var initialised = true

        // In this case testAmbientLight is not called; run() reports FAILED with
        // TI_SENSOR_NOT_DETECTED through returnResultAction.
        if (mSensorManager == null || mLightSensor == null) {
            isSuccess = false
            localResultIssue = listOf(TestCaseIssue.TI_SENSOR_NOT_DETECTED)
            initialised = false
        }

        return initialised
    }

    private fun reset() {
        mMinLightSensorValue = Float.MAX_VALUE
        mMaxLightSensorValue = Float.NEGATIVE_INFINITY
        mPreviousSensorEventTimestamp = 0.0
        mMeasureStartTime = 0.0
    }

    private fun testAmbientLight() {
        //Reset fields
        reset()
        Log.d(
            CLASS_NAME, "values before test starts\n" +
                    "mMinLightSensorValue: $mMinLightSensorValue\n" +
                    "mMaxLightSensorValue: $mMaxLightSensorValue")

        try {
            // SENSOR_DELAY_NORMAL sets the delivery rate, and the 0.1 s gate in the listener thins
            // the samples further.
            mSensorManager?.registerListener(
                mSensorListener,
                mLightSensor,
                SensorManager.SENSOR_DELAY_NORMAL
            )

            // Blocks this worker thread for the measuring window while incoming events update the
            // min/max fields.
            Thread.sleep(5 * DateUtils.SECOND_IN_MILLIS)

            mSensorManager?.unregisterListener(mSensorListener)

            // The spread is taken as a percentage of the maximum and truncated to an int. Min 20
            // and max 100 give 80, a pass; min 60 and max 100 give 40, a fail against
            // LIMIT_PERCENT 50.
            val signalChangePercent =
                (((mMaxLightSensorValue - mMinLightSensorValue) / mMaxLightSensorValue) * 100).toInt()
            if (signalChangePercent < LIMIT_PERCENT) {
                isSuccess = false
                localResultIssue = listOf(TestCaseIssue.TI_NO_SIGNIFICANT_CHANGE_IN_SENSOR_VALUES)
                Log.d(
                    CLASS_NAME, "Test failed"
                )
            } else {
                errorCode = ErrorCode.EDGS_OK
                Log.d(
                    CLASS_NAME, "Test passed"
                )
                isSuccess = true
            }
        } catch (e: InterruptedException) {
            // On interruption the listener is still removed and no verdict is computed, so the
            // result reported below uses the flags as they stand.
            mSensorManager?.unregisterListener(mSensorListener)
        }

        Log.d(
            CLASS_NAME, "values after test finishes\n" +
                    "mMinLightSensorValue: $mMinLightSensorValue\n" +
                    "mMaxLightSensorValue: $mMaxLightSensorValue")
        returnResultAction(getResult())
    }

    /**
     * Public and built only from fields, so it can also be called after a run to read the last
     * outcome.
     */
    fun getResult(): SensorsUiState {
        Log.d(
            CLASS_NAME, "AmbientLightTest finished: " +
                    "passed: $isSuccess | errorCode: $errorCode"
        )
        return SensorsUiState(
            sensor = com.syneto.piceamobilesdk.diagnostics.sensors.data.Sensor.AMBIENT_LIGHT,
            state = if(isSuccess) {
                SensorTestState.TESTED
            } else {
                SensorTestState.FAILED
            },
            testIssues = getTestIssue()
        )
    }

    private fun getTestIssue(): List<TestCaseIssue>? {
        return localResultIssue
    }

    companion object {
        private const val CLASS_NAME = "AmbientLightTest"
        private const val TEST_NAME = "AmbientLight"
        private const val LIMIT_PERCENT = 50
        private const val SENSOR_READING_INTERVAL = 0.1F
    }
}
