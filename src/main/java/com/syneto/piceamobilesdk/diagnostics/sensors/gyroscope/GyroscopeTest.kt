/*
 * Runs a timed gyroscope check and reports a pass or fail through a callback. run() looks up the
 * default gyroscope on an IO coroutine; if there is none, it reports a sensor-not-detected issue
 * at once. Otherwise reset() sets the rotation matrix to identity and the min/max bounds to
 * opposite extremes. A listener then runs for five seconds, and each accepted event turns angular
 * speed into a small rotation, multiplies it into the matrix and widens per-axis bounds on the
 * resulting orientation angles. After unregistering, each axis range divided by PI is compared
 * with a device-dependent limit, and the outcome goes to the callback as a SensorsUiState.
 */
package com.syneto.piceamobilesdk.diagnostics.sensors.gyroscope

import android.app.Application
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.syneto.piceamobilesdk.common.constants.ErrorCode
import com.syneto.piceamobilesdk.common.constants.TestCaseIssue
import com.syneto.piceamobilesdk.common.logger.Log
import com.syneto.piceamobilesdk.diagnostics.sensors.ui.SensorTestState
import com.syneto.piceamobilesdk.diagnostics.sensors.ui.SensorsUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * The callback runs on the coroutine's IO thread, either right after a failed lookup or after the
 * measurement ends or is interrupted.
 */
internal class GyroscopeTest(
    private val app: Application,
    private val returnResultAction: (SensorsUiState) -> (Unit)
) {

    private var mSensorManager: SensorManager? = null
    private var mGyroscope: Sensor? = null

    private var isSuccess = false
    private var errorCode: ErrorCode? = null
    private var localResultIssue: List<TestCaseIssue>? = null

    /**
     * Accumulated 3x3 rotation matrix in row-major order; reset() must set it to identity before
     * each measurement, because every accepted event multiplies into it.
     */
    private var mGyroDataMatrix: FloatArray = FloatArray(9)
    /**
     * Filled by SensorManager.getOrientation as azimuth, pitch and roll in radians; the listener
     * maps pitch to X, roll to Y and azimuth to Z.
     */
    private var mGyroOrientation: FloatArray = FloatArray(3)

    /**
     * Per-axis orientation bounds in radians; reset() sets min to Float.MAX_VALUE and max to
     * -Float.MAX_VALUE, so the first processed event sets both.
     */
    private var mMinX: Float = 0.0f
    private var mMinY: Float = 0.0f
    private var mMinZ: Float = 0.0f
    private var mMaxX: Float = 0.0f
    private var mMaxY: Float = 0.0f
    private var mMaxZ: Float = 0.0f

    /**
     * Seconds since the first event, taken from the last event that passed the interval check.
     */
    private var mPreviousSensorEventTimestamp = 0.0
    /**
     * Nanosecond timestamp of the first event, or 0.0 until one arrives.
     */
    private var mMeasureStartTime = 0.0

    /**
     * Nanosecond timestamp of the last accepted event; dT is measured from it.
     */
    private var mTimestamp = 0.0

    companion object {
        private const val CLASS_NAME = "GyroscopeTest"
        private const val TEST_NAME = "Gyroscope"
        /**
         * Compared with an axis range divided by PI, so 0.2 means a swing of about 0.63 radians.
         */
        private const val COMMON_ORIENTATION_CHANGE_LIMIT = 0.2f
        /**
         * Serves both as the minimum speed treated as nonzero and as the nanosecond-to-second
         * factor in dT; it has the same value as NS2S.
         */
        private const val EPSILON = 0.000000001f

        // Create a constant to convert nanoseconds to seconds.
        private const val NS2S = 0.000000001f
        /**
         * Minimum spacing in seconds between processed events, so faster samples are dropped.
         */
        private const val SENSOR_READING_INTERVAL = 0.1f
    }

    private fun getOrientationChangeLimitForDevice(): Float {
        return if (Build.DEVICE.equals("helen", true)) {
            // Lower orientation change limit for a specific device
            0.005f
        } else {
            COMMON_ORIENTATION_CHANGE_LIMIT
        }
    }

    private fun initializeGyroscopeTest(): Boolean {
        mSensorManager =
            ContextCompat.getSystemService(app.baseContext, SensorManager::class.java)
        // This is null on a device with no gyroscope, which makes the check below fail.
        mGyroscope = mSensorManager?.getDefaultSensor(Sensor.TYPE_GYROSCOPE)

        // When this returns false, run() skips the measurement and reports the issue through
        // the result callback.
        return if (mSensorManager == null || mGyroscope == null) {
            isSuccess = false
            localResultIssue =
                listOf(TestCaseIssue.TI_SENSOR_NOT_DETECTED)
            false
        } else {
            true
        }


    }

    /**
     * Also clears the timestamps, so the next first event restarts the clock.
     */
    private fun reset() {
        mGyroOrientation = FloatArray(3)

        mGyroDataMatrix[0] = 1.0f
        mGyroDataMatrix[1] = 0.0f
        mGyroDataMatrix[2] = 0.0f
        mGyroDataMatrix[3] = 0.0f
        mGyroDataMatrix[4] = 1.0f
        mGyroDataMatrix[5] = 0.0f
        mGyroDataMatrix[6] = 0.0f
        mGyroDataMatrix[7] = 0.0f
        mGyroDataMatrix[8] = 1.0f

        mMinX = Float.MAX_VALUE
        mMinY = Float.MAX_VALUE
        mMinZ = Float.MAX_VALUE

        mMaxX = -Float.MAX_VALUE
        mMaxY = -Float.MAX_VALUE
        mMaxZ = -Float.MAX_VALUE

        mPreviousSensorEventTimestamp = 0.0
        mMeasureStartTime = 0.0

        mTimestamp = 0.0

        val line = "--------------------------------------------------"
        Log.d(
            "GyroscopeTest",
            "values before testing\n" +
                    line + "\n" +
                    mGyroDataMatrix[0] + "\n" +
                    mGyroDataMatrix[1] + "\n" +
                    mGyroDataMatrix[2] + "\n" +
                    mGyroDataMatrix[3] + "\n" +
                    mGyroDataMatrix[4] + "\n" +
                    mGyroDataMatrix[5] + "\n" +
                    mGyroDataMatrix[6] + "\n" +
                    mGyroDataMatrix[7] + "\n" +
                    mGyroDataMatrix[8] + "\n" +
                    line + "\n" +
                    mMinX + "\n" +
                    mMinY + "\n" +
                    mMinZ + "\n" +
                    mMaxX + "\n" +
                    mMaxY + "\n" +
                    mMaxZ + "\n" +
                    line
        )

    }

    private fun testGyroscope() {

        reset()

        try {
            // A delay of 0 is SENSOR_DELAY_FASTEST; events arrive on the sensor thread while this
            // thread sleeps 5000 ms.
            mSensorManager?.registerListener(mSensorListener, mGyroscope, 0)
            Thread.sleep(5000)
            mSensorManager?.unregisterListener(mSensorListener)

            // Example: pitch ranging from -0.2 to 0.5 rad gives 0.7 / PI ≈ 0.223, which is above
            // the 0.2 common limit, so this axis passes.
            val x = abs((mMaxX - mMinX).toDouble()) / PI
            val y = abs((mMaxY - mMinY).toDouble()) / PI
            val z = abs((mMaxZ - mMinZ).toDouble()) / PI

            val line = "--------------------------------------------------"
            Log.d(
                "GyroscopeTest",
                "values after testing\n" +
                        line + "\n" +
                        mGyroDataMatrix[0] + "\n" +
                        mGyroDataMatrix[1] + "\n" +
                        mGyroDataMatrix[2] + "\n" +
                        mGyroDataMatrix[3] + "\n" +
                        mGyroDataMatrix[4] + "\n" +
                        mGyroDataMatrix[5] + "\n" +
                        mGyroDataMatrix[6] + "\n" +
                        mGyroDataMatrix[7] + "\n" +
                        mGyroDataMatrix[8] + "\n" +
                        line + "\n" +
                        mMinX + "\n" +
                        mMinY + "\n" +
                        mMinZ + "\n" +
                        mMaxX + "\n" +
                        mMaxY + "\n" +
                        mMaxZ + "\n" +
                        line
            )
            Log.d("GyroscopeTest", "Changes between sensors reading\n$line\n$x\n$y\n$z")
            Log.d(
                "GyroscopeTest",
                "Orientation change limit for device: ${getOrientationChangeLimitForDevice()}"
            )

            // mMinX > mMaxX holds only when no event was processed; the bounds then stay at their
            // reset extremes. Their float difference overflows to -Infinity, and its abs would
            // never fall below the limit. Any one axis under the limit fails the whole test.
            if (mMinX > mMaxX || x < getOrientationChangeLimitForDevice() || y < getOrientationChangeLimitForDevice() || z < getOrientationChangeLimitForDevice()) {
                isSuccess = false
                localResultIssue =
                    listOf(
                        TestCaseIssue.TI_NO_SIGNIFICANT_CHANGE_IN_SENSOR_VALUES
                    )
            } else {
                // errorCode is set only on this path, so a failed test reports whatever value it
                // held before.
                errorCode = ErrorCode.EDGS_OK
                Log.d("GyroscopeTest", "Test passed")
                isSuccess = true
            }
        } catch (e: InterruptedException) {
            // The result is still reported below with whatever state was set before the interrupt.
            mSensorManager?.unregisterListener(mSensorListener)
        }

        returnResultAction.invoke(getResult())
    }


    private val mSensorListener = object : SensorEventListener {
        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

        }

        override fun onSensorChanged(event: SensorEvent?) {

            // Null events and events from other sensor types are ignored.
            if (event == null || event.sensor == null || event.sensor.type != Sensor.TYPE_GYROSCOPE) {
                return
            }

            // The first event only records the start time and yields 0.0. Later events give
            // elapsed seconds, e.g. 250,000,000 ns after start gives 0.25.
            val sensorEventTimestamp = if (mMeasureStartTime.toInt() == 0) {
                mMeasureStartTime = event.timestamp.toDouble()
                0.0
            } else {
                (event.timestamp - mMeasureStartTime) * 10.0.pow(-9.0)
            }
            // The first event, at 0.0, fails this check because 0.0 + 0.1 > 0.0. Processing starts
            // with the first event at least 0.1 s later, and each later one must be 0.1 s past the
            // previous accepted event.
            if (mPreviousSensorEventTimestamp + SENSOR_READING_INTERVAL <= sensorEventTimestamp) {
                mPreviousSensorEventTimestamp = sensorEventTimestamp

                var deltaX = 0.0
                var deltaY = 0.0
                var deltaZ = 0.0

                // On the first accepted event mTimestamp is still 0.0, so this stays all zeros.
                // getRotationMatrixFromVector then yields identity, and the matrix is unchanged.
                var deltaVector: FloatArray = FloatArray(4)
                if (mTimestamp != 0.0) {
                    // dT covers the span since the last accepted event, about 0.1 s or more, and
                    // the rate is assumed constant over it.
                    val dT = (event.timestamp - mTimestamp) * EPSILON

                    deltaX = event.values[0].toDouble()
                    deltaY = event.values[1].toDouble()
                    deltaZ = event.values[2].toDouble()
                    // The norm is the angular speed in rad/s; dividing by it leaves the unit
                    // rotation axis. Below EPSILON the axis is left unnormalized, and the angle is
                    // then negligible.
                    val norm = sqrt(
                        (deltaX * deltaX) + (deltaY * deltaY) + (deltaZ * deltaZ)
                    )
                    if (norm > EPSILON) {
                        deltaX /= norm
                        deltaY /= norm
                        deltaZ /= norm
                    }
                    // Example: norm 1 rad/s and dT 0.1 s give theta/2 = 0.05, sin ≈ 0.04998 and
                    // cos ≈ 0.99875 for the quaternion (x, y, z, w).
                    val thetaOverTwo: Double = norm * dT / 2.0f
                    val sinThetaOverTwo = sin(thetaOverTwo)
                    val cosThetaOverTwo = cos(thetaOverTwo)
                    deltaVector[0] = (sinThetaOverTwo * deltaX).toFloat()
                    deltaVector[1] = (sinThetaOverTwo * deltaY).toFloat()
                    deltaVector[2] = (sinThetaOverTwo * deltaZ).toFloat()
                    deltaVector[3] = cosThetaOverTwo.toFloat()
                }

                mTimestamp = event.timestamp.toDouble()

                val deltaMatrix = FloatArray(9)
                SensorManager.getRotationMatrixFromVector(deltaMatrix, deltaVector)

                // Right-multiplying applies the new rotation in the device's current frame; the
                // product is a new array that replaces the field.
                mGyroDataMatrix = matrixMultiplication(mGyroDataMatrix, deltaMatrix)

                SensorManager.getOrientation(mGyroDataMatrix, mGyroOrientation)

                // Each bound only ever widens during one measurement, so the final range spans
                // every processed orientation.
                if (mGyroOrientation[1] > mMaxX) {
                    mMaxX = mGyroOrientation[1]
                }
                if (mGyroOrientation[1] < mMinX) {
                    mMinX = mGyroOrientation[1]
                }

                if (mGyroOrientation[2] > mMaxY) {
                    mMaxY = mGyroOrientation[2]
                }
                if (mGyroOrientation[2] < mMinY) {
                    mMinY = mGyroOrientation[2]
                }

                if (mGyroOrientation[0] > mMaxZ) {
                    mMaxZ = mGyroOrientation[0]
                }
                if (mGyroOrientation[0] < mMinZ) {
                    mMinZ = mGyroOrientation[0]
                }
            }

        }

        // Plain row-major 3x3 product r1 × r2; neither input is modified.
        private fun matrixMultiplication(
            r1: FloatArray,
            r2: FloatArray
        ): FloatArray {
            val result = FloatArray(9)
            result[0] = r1[0] * r2[0] + r1[1] * r2[3] + r1[2] * r2[6]
            result[1] = r1[0] * r2[1] + r1[1] * r2[4] + r1[2] * r2[7]
            result[2] = r1[0] * r2[2] + r1[1] * r2[5] + r1[2] * r2[8]
            result[3] = r1[3] * r2[0] + r1[4] * r2[3] + r1[5] * r2[6]
            result[4] = r1[3] * r2[1] + r1[4] * r2[4] + r1[5] * r2[7]
            result[5] = r1[3] * r2[2] + r1[4] * r2[5] + r1[5] * r2[8]
            result[6] = r1[6] * r2[0] + r1[7] * r2[3] + r1[8] * r2[6]
            result[7] = r1[6] * r2[1] + r1[7] * r2[4] + r1[8] * r2[7]
            result[8] = r1[6] * r2[2] + r1[7] * r2[5] + r1[8] * r2[8]
            return result
        }
    }

    //Function getResult returns result of test
    fun getResult(): SensorsUiState {
        // Runs both after a measurement and on the no-sensor path; the issue list is null when
        // none was set.
        Log.d("GyroscopeTest", "GyroscopeTest finished: passed: $isSuccess | errorCode: $errorCode")
        return SensorsUiState(
            com.syneto.piceamobilesdk.diagnostics.sensors.data.Sensor.GYROSCOPE,
            if (isSuccess) SensorTestState.TESTED else SensorTestState.FAILED,
            getTestIssue()
        )
    }

    //Function getTestIssue returns the issues recorded for a failed test
    private fun getTestIssue(): List<TestCaseIssue>? {
        // Set by a failed lookup or by a failed comparison; a pass does not clear it.
        return localResultIssue
    }

    fun run() {
        // Returns at once; the result is delivered later through returnResultAction.
        Log.d("GyroscopeTest", "run()", "Start 'Gyroscope' for device")
        // Runs on Dispatchers.IO because testGyroscope blocks its thread for five seconds.
        CoroutineScope(Dispatchers.IO).launch {
            if (initializeGyroscopeTest()) {
                testGyroscope()
            } else {
                returnResultAction.invoke(getResult())
            }
        }
    }
}
