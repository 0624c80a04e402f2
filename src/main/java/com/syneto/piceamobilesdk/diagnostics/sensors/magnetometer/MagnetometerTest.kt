/*
 * Runs a five-second magnetometer check and reports the outcome as a SensorsUiState through the
 * callback passed to the constructor. run() launches a coroutine that first looks up the sensor.
 * If no sensor is found, it reports at once. Otherwise testMagnetometer() clears the min and max
 * values, registers the listener, sleeps, unregisters and judges the spread on each axis. The
 * listener and the test share the timing and min/max fields, which live in the companion object,
 * so every instance of the class uses the same ones.
 */
package com.syneto.piceamobilesdk.diagnostics.sensors.magnetometer

import android.app.Application
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import androidx.core.content.ContextCompat
import com.syneto.piceamobilesdk.common.constants.ErrorCode
import com.syneto.piceamobilesdk.common.constants.TestCaseIssue
import com.syneto.piceamobilesdk.common.logger.Log
import com.syneto.piceamobilesdk.diagnostics.sensors.ui.SensorTestState
import com.syneto.piceamobilesdk.diagnostics.sensors.ui.SensorsUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.pow

internal class MagnetometerTest(
    private val app: Application,
    private val returnResultAction: (SensorsUiState) -> Unit
) {
    private var isSuccess = false
    private var errorCode: ErrorCode? = null
    private var localResultIssue: List<TestCaseIssue>? = null
    private val testIssue get() = localResultIssue

    @Suppress("ObjectLiteralToLambda")
    private val mSensorListener = object : SensorEventListener {

        override fun onSensorChanged(event: SensorEvent?) {
            if (event != null &&
                event.sensor != null &&
                event.sensor.type == Sensor.TYPE_MAGNETIC_FIELD
            ) {
                // The first event stores its timestamp as the start and counts as time 0.0. Later
                // times are nanosecond differences scaled to seconds; for example, an event
                // 250,000,000 ns after the start gives 0.25.
                val measureTime = if (mMeasureStartTime.toInt() == 0) {
                    mMeasureStartTime = event.timestamp.toDouble()
                    0.0
                } else {
                    (event.timestamp.toDouble() - mMeasureStartTime) * 10.0.pow(-9.0)
                }

                // The first event, at 0.0, fails this check and is not kept, because 0.0 + 0.1 >
                // 0.0. If the last kept reading was at 0.1 s, an event at 0.25 s is kept and one
                // at 0.15 s is dropped.
                if (mPreviousSensorEventTimestamp + SENSOR_READING_INTERVAL <= measureTime) {
                    mPreviousSensorEventTimestamp = measureTime
                    // save max and min magnetometer values
                    val xVal = event.values[0]
                    val yVal = event.values[1]
                    val zVal = event.values[2]
                    if (xVal < mMinX) mMinX = xVal
                    if (yVal < mMinY) mMinY = yVal
                    if (zVal < mMinZ) mMinZ = zVal
                    if (xVal > mMaxX) mMaxX = xVal
                    if (yVal > mMaxY) mMaxY = yVal
                    if (zVal > mMaxZ) mMaxZ = zVal

                    Log.d(CLASS_NAME, "values after test finishes\n" +
                            "mMaxX: $mMaxX\n" +
                            "mMaxY: $mMaxY\n" +
                            "mMaxZ: $mMaxZ\n" +
                            "mMinX: $mMinX\n" +
                            "mMinY: $mMinY\n" +
                            "mMinZ: $mMinZ")
                }
            }
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
    }

    private fun initializeMagnetometer(): Boolean {
        mSensorManager = ContextCompat.getSystemService(app.baseContext, SensorManager::class.java)
        mMagneticSensor = mSensorManager?.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)

        // Without a manager or sensor the test is marked not detected, and run() reports that
        // result without calling testMagnetometer().
        return if (mSensorManager == null || mMagneticSensor == null) {
            isSuccess = false
            localResultIssue = listOf(TestCaseIssue.TI_SENSOR_NOT_DETECTED)
            false
        } else {
            true
        }
    }

    /**
     * Resets the sampling clock. It sets each max to the lowest finite float and each min to the
     * highest, so the first kept reading replaces both. It does not touch isSuccess or
     * localResultIssue.
     */
    private fun reset() {
        mPreviousSensorEventTimestamp = 0.0
        mMeasureStartTime = 0.0
        mMaxX = -3.4028235E38f
        mMaxY = -3.4028235E38f
        mMaxZ = -3.4028235E38f
        mMinX = 3.4028235E38f
        mMinY = 3.4028235E38f
        mMinZ = 3.4028235E38f
    }

    private fun testMagnetometer() {
        reset()
        Log.d(CLASS_NAME, "values before test\n" +
                "mMaxX: $mMaxX\n" +
                "mMaxY: $mMaxY\n" +
                "mMaxZ: $mMaxZ\n" +
                "mMinX: $mMinX\n" +
                "mMinY: $mMinY\n" +
                "mMinZ: $mMinZ")
        try {
            // While this thread sleeps for five seconds, the listener fills the shared min/max
            // fields. Unregistering afterwards stops further updates before the fields are read
            // below.
            mSensorManager?.registerListener(mSensorListener, mMagneticSensor, 3)
            Thread.sleep(5000)
            mSensorManager?.unregisterListener(mSensorListener)

            // An axis fails when its max minus its min is under 13; for example, min 20 and max 30
            // gives 10. For x, a min above the max means no reading was kept, which also counts as
            // no change. A single failing axis fails the whole test.
            val xValPassed = mMinX > mMaxX || abs(mMinX - mMaxX) < SENSOR_VALUE_VARIATION_LIMIT
            val yValPassed = abs(mMinY - mMaxY) < SENSOR_VALUE_VARIATION_LIMIT
            val zValPassed = abs(mMinZ - mMaxZ) < SENSOR_VALUE_VARIATION_LIMIT
            if (xValPassed || yValPassed || zValPassed) {
                isSuccess = false
                Log.d(CLASS_NAME, "Test failed")
                localResultIssue = listOf(TestCaseIssue.TI_NO_SIGNIFICANT_CHANGE_IN_SENSOR_VALUES)
            } else {
                // On success, the issue list is cleared, so no issue from an earlier failed result
                // stays in the report.
                errorCode = ErrorCode.EDGS_OK
                localResultIssue = null
                Log.d(CLASS_NAME, "Test passed")
                isSuccess = true
            }
        } catch (_: InterruptedException) {
            mSensorManager?.unregisterListener(mSensorListener)
        }

        returnResultAction(getResult())
    }

    fun getResult(): SensorsUiState {
        Log.d(CLASS_NAME, "$CLASS_NAME finished: passed: $isSuccess " +
                "| errorCode: $errorCode")
        return SensorsUiState(
            sensor = com.syneto.piceamobilesdk.diagnostics.sensors.data.Sensor.MAGNETOMETER,
            state = if(isSuccess) SensorTestState.TESTED else SensorTestState.FAILED,
            testIssues = testIssue
        )
    }

    fun run() {
        Log.d(CLASS_NAME, "run()", "Start '$TEST_NAME' for device")
        // The work runs on Dispatchers.Default because testMagnetometer() blocks its thread for
        // five seconds. Each call launches in a fresh scope.
        CoroutineScope(Dispatchers.Default).launch {
            if(initializeMagnetometer())
                testMagnetometer()
            else
                returnResultAction(getResult())
        }
    }

    /**
     * Holds the limits as well as the manager, sensor, timing and min/max fields. As companion
     * members, these are shared by all instances, and each run's reset() sets them up again.
     */
    companion object {
        private const val CLASS_NAME = "MagnetometerTest"
        private const val TEST_NAME = "Magnetometer"
        /**
         * SENSOR_VALUE_VARIATION_LIMIT is the smallest per-axis spread, in the sensor's units,
         * that counts as change. SENSOR_READING_INTERVAL is the minimum gap in seconds between
         * kept readings.
         */
        private const val SENSOR_VALUE_VARIATION_LIMIT = 13.0f
        private const val SENSOR_READING_INTERVAL = 0.1f
        private var mSensorManager: SensorManager? = null
        private var mMagneticSensor: Sensor? = null
        private var mPreviousSensorEventTimestamp = 0.0
        private var mMeasureStartTime = 0.0
        private var mMaxX = -3.4028235E38f
        private var mMaxY = -3.4028235E38f
        private var mMaxZ = -3.4028235E38f
        private var mMinX = 3.4028235E38f
        private var mMinY = 3.4028235E38f
        private var mMinZ = 3.4028235E38f
    }
}
