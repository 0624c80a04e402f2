/*
 * Runs a five-second accelerometer check off the caller's thread and reports the outcome as a
 * SensorsUiState through the callback given to the constructor. run starts a coroutine on
 * Dispatchers.IO. That coroutine looks up the sensor, registers a listener, sleeps, unregisters it
 * and then judges whether each axis moved enough. The listener subtracts a low-pass gravity
 * estimate from each sampled reading and widens per-axis minimum and maximum bounds, which
 * testAccelerometer then compares against a fixed limit. All measurement state lives in the
 * companion object, so every instance shares it, and reset must run before each measurement.
 */
package com.syneto.piceamobilesdk.diagnostics.sensors.accelerometer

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

/**
 * returnResultAction is called once per run, in either branch, from the IO coroutine rather than
 * the main thread.
 */
class AccelerometerTest(private val app: Application, private val returnResultAction: (SensorsUiState) -> Unit) {

    companion object {
        private const val CLASS_NAME = "AccelerometerTest"
        private const val TEST_NAME = "Accelerometer"

        /**
         * Weight kept by the old gravity estimate: each accepted sample moves it 20% of the way
         * toward the new reading.
         */
        private const val ALPHA = 0.8f
        /**
         * Events closer than this to the last accepted one are dropped, which thins the
         * SENSOR_DELAY_FASTEST stream to about ten samples a second.
         */
        private const val SENSOR_READING_INTERVAL =
            0.1f // reading timestamp between each sensor event in seconds
        /**
         * An axis passes only if its max minus its min reaches this value.
         */
        private const val SENSOR_VALUE_VARIATION_LIMIT =
            1.4f // value variation above this limit is considered as significant one
        private var mPreviousSensorEventTimestamp: Double = 0.0
        /**
         * Raw nanosecond timestamp of the first event; 0.0 means no event has arrived yet.
         */
        private var mMeasureStartTime: Double = 0.0
        /**
         * The min starts at MAX_VALUE and the max at -MAX_VALUE, so the first sample overwrites
         * both; if no sample is ever recorded, the min stays greater than the max.
         */
        private var mMinX: Float = Float.MAX_VALUE
        private var mMaxX: Float = -(Float.MAX_VALUE)
        private var mMinY: Float = Float.MAX_VALUE
        private var mMaxY: Float = -(Float.MAX_VALUE)
        private var mMinZ: Float = Float.MAX_VALUE
        private var mMaxZ: Float = -(Float.MAX_VALUE)
        private var mSensorManager: SensorManager? = null
        private var mAccelerometer: Sensor? = null
        /**
         * Running gravity estimate per axis, starting at zero.
         */
        private var mGravity = FloatArray(3)
    }

    private var isSuccess: Boolean = false
    private var errorCode: ErrorCode? = null
    /**
     * Set only on the failure paths.
     */
    private var localResultIssue: List<TestCaseIssue>? = null
    private val testIssue: List<TestCaseIssue>?
        get() = localResultIssue

    /**
     * Fills the shared manager and sensor fields; on false it has already stored the failure
     * state, so getResult reports FAILED with TI_SENSOR_NOT_DETECTED.
     */
    private fun initializeAccelerometer(): Boolean {
        mSensorManager = ContextCompat.getSystemService(
            app.baseContext,
            SensorManager::class.java
        )

        mAccelerometer = mSensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

        if (mSensorManager == null || mAccelerometer == null) {
            isSuccess = false
            localResultIssue = listOf(TestCaseIssue.TI_SENSOR_NOT_DETECTED)
            return false
        }
        return true
    }

    /**
     * Must run before listening, or bounds and gravity left from an earlier run would leak into
     * this one.
     */
    private fun reset() {
        mPreviousSensorEventTimestamp = 0.0
        mMeasureStartTime = 0.0
        mMaxX = -(Float.MAX_VALUE)
        mMaxY = -(Float.MAX_VALUE)
        mMaxZ = -(Float.MAX_VALUE)
        mMinX = Float.MAX_VALUE
        mMinY = Float.MAX_VALUE
        mMinZ = Float.MAX_VALUE
        mGravity = FloatArray(3)
    }

    private val mSensorListener: SensorEventListener = object : SensorEventListener {
        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit

        override fun onSensorChanged(event: SensorEvent?) {
            if (event != null && event.sensor?.type == Sensor.TYPE_ACCELEROMETER) {
                val sensorEventTimestamp: Double =
                    if (mMeasureStartTime.toInt() == 0) {
                        mMeasureStartTime = event.timestamp.toDouble()
                        0.0
                    } else
                        (event.timestamp - mMeasureStartTime) * 10.0.pow(-9.0)
                if (mPreviousSensorEventTimestamp + SENSOR_READING_INTERVAL <= sensorEventTimestamp) {
                    mPreviousSensorEventTimestamp = sensorEventTimestamp
                    // Low-pass filter for gravity. Example: on the first accepted event with z =
                    // 9.8, gravity z becomes 0.2 * 9.8 = 1.96, and z = 7.84 feeds the bounds, so
                    // early samples still carry most of the static gravity.
                    mGravity[0] = ALPHA * mGravity[0] + (1 - ALPHA) * event.values[0]
                    mGravity[1] = ALPHA * mGravity[1] + (1 - ALPHA) * event.values[1]
                    mGravity[2] = ALPHA * mGravity[2] + (1 - ALPHA) * event.values[2]
                    val x: Float = event.values[0] - mGravity[0]
                    val y: Float = event.values[1] - mGravity[1]
                    val z: Float = event.values[2] - mGravity[2]
                    if (x < mMinX)
                        mMinX = x
                    if (y < mMinY)
                        mMinY = y
                    if (z < mMinZ)
                        mMinZ = z
                    if (x > mMaxX)
                        mMaxX = x
                    if (y > mMaxY)
                        mMaxY = y
                    if (z > mMaxZ)
                        mMaxZ = z
                }
            }
        }
    }

    /**
     * Blocks the calling thread for about five seconds.
     */
    private fun testAccelerometer() {
        reset()
        Log.d(
            CLASS_NAME,
            "values before testing\nmMinX: $mMinX | mMaxX: $mMaxX\nmMinY: $mMinY | mMaxY: $mMaxY\nmMinZ: $mMinZ | mMaxZ: $mMaxZ"
        )
        mSensorManager?.registerListener(
            mSensorListener,
            mAccelerometer,
            SensorManager.SENSOR_DELAY_FASTEST
        )
        // The listener collects samples during this sleep; unregistering afterwards stops further
        // updates to the bounds.
        Thread.sleep(5000)
        mSensorManager?.unregisterListener(mSensorListener)
        Log.d(
            CLASS_NAME,
            "values after testing\nmMinX: $mMinX | mMaxX: $mMaxX\nmMinY: $mMinY | mMaxY: $mMaxY\nmMinZ: $mMinZ | mMaxZ: $mMaxZ"
        )

        // min > max on X means no sample was recorded at all. Otherwise every axis needs a range
        // of at least 1.4: X from -0.5 to 1.0 (1.5) passes, but a Y range of 1.2 fails the whole
        // test.
        if (mMinX > mMaxX || abs(mMinX - mMaxX) < SENSOR_VALUE_VARIATION_LIMIT || abs(mMinY - mMaxY) < SENSOR_VALUE_VARIATION_LIMIT
            || abs(mMinZ - mMaxZ) < SENSOR_VALUE_VARIATION_LIMIT
        ) {
            // TEST FAILED
            Log.d(CLASS_NAME, "Test failed")
            isSuccess = false
            localResultIssue = listOf(TestCaseIssue.TI_NO_SIGNIFICANT_CHANGE_IN_SENSOR_VALUES)
        } else {
            // errorCode is set only on a pass and is read only by the log in getResult.
            errorCode = ErrorCode.EDGS_OK
            Log.d(CLASS_NAME, "Test passed")
            isSuccess = true
        }
        returnResultAction(this.getResult())
    }

    /**
     * Maps isSuccess to TESTED or FAILED and attaches whatever issue list the failure paths
     * stored.
     */
    fun getResult(): SensorsUiState {
        Log.d(
            CLASS_NAME,
            "$CLASS_NAME finished: passed: $isSuccess | errorCode: $errorCode"
        )

        return SensorsUiState(
            com.syneto.piceamobilesdk.diagnostics.sensors.data.Sensor.ACCELEROMETER,
            if (isSuccess) SensorTestState.TESTED else SensorTestState.FAILED,
            testIssue,
        )
    }

    fun run() {
        Log.d(CLASS_NAME, "run()", "Start '$TEST_NAME' for device")

        // A new scope on Dispatchers.IO keeps the blocking sleep off the caller's thread.
        CoroutineScope(Dispatchers.IO).launch {
            // On false the result, FAILED with TI_SENSOR_NOT_DETECTED, goes through
            // returnResultAction.
            if (initializeAccelerometer()) {
                testAccelerometer()
            } else {
                returnResultAction(getResult())
            }
        }
    }
}
