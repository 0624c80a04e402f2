/*
 * Runs a five-second proximity-sensor check while holding a proximity screen-off wake lock, and
 * reports a SensorsUiState through the constructor callback. run() launches a coroutine that finds
 * the sensor and either reports it missing or calls testProximity(). That method resets the
 * readings, registers the listener, sleeps, unregisters and compares the spread of readings to
 * their maximum. State lives in instance fields written by the listener and the test and read by
 * getResult(). ProximityWakeLock wraps a PowerManager wake lock for the length of the test.
 */
package com.syneto.piceamobilesdk.diagnostics.sensors.proximity

import android.app.Application
import android.content.Context.POWER_SERVICE
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.PowerManager
import androidx.core.content.ContextCompat
import com.syneto.piceamobilesdk.common.constants.ErrorCode
import com.syneto.piceamobilesdk.common.constants.TestCaseIssue
import com.syneto.piceamobilesdk.common.constants.TestCaseStatus
import com.syneto.piceamobilesdk.common.logger.Log
import com.syneto.piceamobilesdk.diagnostics.sensors.ui.SensorTestState
import com.syneto.piceamobilesdk.diagnostics.sensors.ui.SensorsUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.pow

internal class ProximityTest(
    private val app: Application,
    private val returnResultAction: (SensorsUiState) -> Unit
) {
    private var mPreviousSensorEventTimestamp = 0.0
    private var mMeasureStartTime = 0.0
    private var mSensorManager: SensorManager? = null
    private var mProximitySensor: Sensor? = null
    /**
     * These start at opposite extremes so the first kept reading becomes both the min and the max.
     */
    private var mMinProximitySensorValue = Float.MAX_VALUE
    private var mMaxProximitySensorValue = Float.NEGATIVE_INFINITY
    private var isSuccess = false
    private var errorCode: ErrorCode? = null
    private var localResultIssue: List<TestCaseIssue>? = null
    private val testIssue get() = localResultIssue

    @Suppress("ObjectLiteralToLambda")
    private val mSensorListener = object : SensorEventListener {
        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

        override fun onSensorChanged(event: SensorEvent?) {
            if (event != null &&
                event.sensor != null &&
                event.sensor.type == Sensor.TYPE_PROXIMITY) {
                // The first event sets the start time and counts as 0.0. Later events give seconds
                // since the start; for example, 300,000,000 ns later gives 0.3.
                val measureTime = if (mMeasureStartTime.toInt() == 0) {
                    mMeasureStartTime = event.timestamp.toDouble()
                    0.0
                } else {
                    (event.timestamp.toDouble() - mMeasureStartTime) * 10.0.pow(-9.0)
                }

                // Readings are kept at most once per 0.1 s. The first event, at 0.0, is always kept.
                if (measureTime == 0.0 || mPreviousSensorEventTimestamp + SENSOR_READING_INTERVAL <= measureTime) {
                    mPreviousSensorEventTimestamp = measureTime
                    if (mMinProximitySensorValue > event.values[0]) {
                        mMinProximitySensorValue = event.values[0]
                    }
                    if (mMaxProximitySensorValue < event.values[0]) {
                        mMaxProximitySensorValue = event.values[0]
                    }
                }
            }
            // These logs run on every callback, including events that the checks above ignore.
            Log.d(CLASS_NAME, "after testing starts mMaxProximitySensorValue: $mMaxProximitySensorValue")
            Log.d(CLASS_NAME, "after testing starts mMinProximitySensorValue: $mMinProximitySensorValue")
        }
    }

    private fun initializeProximitySensor(): Boolean {
        mSensorManager = ContextCompat.getSystemService(app.baseContext, SensorManager::class.java)
        mProximitySensor = mSensorManager?.getDefaultSensor(Sensor.TYPE_PROXIMITY)
        // Without a manager or sensor the test is marked not detected, and run() reports that
        // result without calling testProximity().
        return if (mSensorManager == null || mProximitySensor == null) {
            isSuccess = false
            localResultIssue = listOf(TestCaseIssue.TI_SENSOR_NOT_DETECTED)
            false
        } else
            true
    }

    /**
     * Clears the readings, the sampling clock and the issue list. It leaves isSuccess from any
     * earlier run until the test sets it again.
     */
    private fun reset() {
        mMinProximitySensorValue = Float.MAX_VALUE
        mMaxProximitySensorValue = Float.NEGATIVE_INFINITY
        mPreviousSensorEventTimestamp = 0.0
        mMeasureStartTime = 0.0
        localResultIssue = null
    }

    private fun testProximity() {
        reset()
        // The lock is acquired before listening so the sensor test runs under the proximity
        // screen-off lock. The lock itself times out after one minute.
        val wakeLock = ProximityWakeLock(app).also { it.acquire() }
        try {
            mSensorManager?.registerListener(mSensorListener, mProximitySensor, 3)
            Thread.sleep(5000)
            // The second release in finally does nothing after this one has run, because release()
            // acts only while the lock is held.
            wakeLock.release()
            mSensorManager?.unregisterListener(mSensorListener)
            // The spread is a whole percent of the max. Max 5 and min 0 gives 100 and passes; max
            // 5 and min 4 gives 20 and fails against 50. With no kept reading, or a max of 0, the
            // division yields NaN, toInt() turns it into 0 and the test fails.
            val result = (abs(mMaxProximitySensorValue - mMinProximitySensorValue) / mMaxProximitySensorValue * 100).toInt()
            Log.d(CLASS_NAME, "result after testing: $result")
            if (result < LIMIT_PERCENT) {
                isSuccess = false
                Log.d(CLASS_NAME, "ProximityTest: test failed")
                localResultIssue = listOf(TestCaseIssue.TI_NO_SIGNIFICANT_CHANGE_IN_SENSOR_VALUES)
            } else {
                isSuccess = true
                Log.d(CLASS_NAME, "ProximityTest: test passed")
            }
        } catch (_: InterruptedException) {
            mSensorManager?.unregisterListener(mSensorListener)
        } finally {
            wakeLock.release()
        }
        returnResultAction(getResult())
    }

    fun getResult(status: TestCaseStatus? = null): SensorsUiState {
        Log.d(CLASS_NAME, "$CLASS_NAME finished: passed: $isSuccess | errorCode: $errorCode")
        return SensorsUiState(
            sensor = com.syneto.piceamobilesdk.diagnostics.sensors.data.Sensor.PROXIMITY,
            state = if(isSuccess) SensorTestState.TESTED else SensorTestState.FAILED,
            testIssues = testIssue
        )
    }

    fun run() {
        Log.d(CLASS_NAME, "run()", "Test started")
        Log.d(CLASS_NAME, "before testing starts mMaxProximitySensorValue: $mMaxProximitySensorValue")
        Log.d(CLASS_NAME, "before testing starts mMinProximitySensorValue: $mMinProximitySensorValue")
        // Dispatchers.Default carries the five-second blocking sleep in testProximity(). Both
        // branches end by passing one result to returnResultAction.
        CoroutineScope(Dispatchers.Default).launch {
            if(initializeProximitySensor())
                testProximity()
            else
                returnResultAction(getResult())
        }
    }

    companion object {
        private const val SENSOR_READING_INTERVAL = 0.1f
        const val CLASS_NAME = "ProximityTest"
        /**
         * LIMIT_PERCENT is the minimum spread, as a percent of the max reading, needed for a pass.
         */
        private const val LIMIT_PERCENT = 50
    }

    /**
     * As an inner class, each instance also holds a reference to the enclosing ProximityTest.
     */
    inner class ProximityWakeLock(app: Application) {
        private val mPowerManager = app.baseContext.getSystemService(POWER_SERVICE) as PowerManager
        private val mWakeLock = mPowerManager.newWakeLock(
            PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "lock:proximity_screen_off"
        )

        fun acquire() {
            // On devices without this wake-lock level nothing is acquired, and release() then
            // finds nothing held. A lock that is already held is released first, so the new
            // acquire starts a fresh one-minute timeout.
            if (mPowerManager.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK)) {
                if (mWakeLock.isHeld)
                    mWakeLock.release()
                mWakeLock.acquire(60*1000L /*1 minute*/)
            }
        }

        fun release() {
            if (mWakeLock.isHeld) {
                mWakeLock.release()
            }
        }
    }
}
