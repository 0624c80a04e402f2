/*
 * Runs a vibration self-test: the vibrator plays a random number of short pulses and the
 * accelerometer must count about the same number. run() gets the vibrator and registers one
 * listener for the accelerometer and gyroscope. If there is a gyroscope, the device must first
 * stay still for two seconds; then accelerometer deltas raise per-axis trigger limits until two
 * quiet seconds pass, and only then startVibration() plays the pattern. Later deltas above those
 * limits are grouped into counted pulses, and a delayed check on the main looper compares the
 * count with the pattern. A timeout posted at construction fails the test unless stopVibration()
 * sets testStopped first, and verdicts go out through localResult or stopOnFailureEvent for
 * getResult() to read.
 */
package com.syneto.piceamobilesdk.diagnostics.vibration.ui

import android.app.Application
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import com.syneto.piceamobilesdk.common.constants.ErrorCode
import com.syneto.piceamobilesdk.common.constants.TestCaseIssue
import com.syneto.piceamobilesdk.common.constants.TestCaseStatus
import com.syneto.piceamobilesdk.common.endpoints.utils.TimeUtils
import com.syneto.piceamobilesdk.common.logger.Log
import com.syneto.piceamobilesdk.diagnostics.vibration.data.VibrationTestResult

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import java.util.Random

/**
 * timeout is in seconds and is turned into milliseconds for postDelayed. When stopOnFailure is
 * set, failing verdicts go to stopOnFailureEvent instead of localResult.
 */
class VibrationTestViewModel(
    val app: Application,
    private val timeout: Int,
    private val stopOnFailure: Boolean
) : AndroidViewModel(app) {

    /**
     * Accelerometer samples taken at most every 0.2 s of elapsed time while recording is on.
     * Entries are appended under mSensorEventsLock.
     */
    private val mSensorEvents: JSONArray = JSONArray()

    private var mSensorManager: SensorManager? = null

    private var mVibrator: Vibrator? = null

    /**
     * Consecutive quiet accelerometer samples since a pulse began; the fifth one ends the pulse.
     */
    private var mZeroCounter = 0

    private var mVibrateCounter = 0

    /**
     * Number of pulses in the current pattern, from 3 to 6.
     */
    private var mCycleCount = 0

    private val mCalibrationValues: JSONObject = JSONObject()

    /**
     * Previous accelerometer reading. While its sum is 0.0, as before the first event, no delta is
     * computed.
     */
    private var mLastX: Double = 0.toDouble()
    private var mLastY: Double = 0.toDouble()
    private var mLastZ: Double = 0.toDouble()

    private var mAccelerometerAvailable = false

    /**
     * While true and the device is not yet stable, accelerometer events are ignored.
     */
    private var mGyroscopeAvailable = false

    private var mDeviceStable = false
    /**
     * Elapsed seconds of the last recorded sample, used to space recordings 0.2 s apart.
     */
    private var mPreviousSensorEventTimestamp: Double = 0.toDouble()
    /**
     * Sensor timestamp in ns at which the current still period began; 0 means none yet.
     */
    private var mStabilityTimestamp: Long = 0

    /**
     * Timestamp of the first handled accelerometer event; elapsed time is measured from it.
     */
    private var mMeasureStartTime: Long = 0

    /**
     * Only index 0 of these two arrays is used: the running length of the current pulse in ns, and
     * its start time (0 when no pulse is open).
     */
    private val mTimestamps = LongArray(3)
    private val mMeasureStartTimes = LongArray(3)

    private val mAccelerometerCalibrated = BooleanArray(3)
    /**
     * Timestamp of each axis's latest limit raise. While it is 0 the axis cannot become
     * calibrated.
     */
    private val mLastLimitIncrease = LongArray(3)
    /**
     * Per-axis noise threshold in the accelerometer's units. It starts at 0 and is raised only
     * during calibration.
     */
    private val triggerLimit = FloatArray(3)
    private var mRecordSensorEvents = true

    private var localResultIssue: List<TestCaseIssue>? = null
    private var errorCode: ErrorCode? = null

    private val _localResult = MutableLiveData<Boolean>()
    val localResult: LiveData<Boolean> = _localResult

    private val _stopOnFailureEvent = MutableLiveData<Boolean>()
    val stopOnFailureEvent: LiveData<Boolean> = _stopOnFailureEvent

    private var startTime: Long = System.currentTimeMillis()
    private var timeStamp: String = TimeUtils.getTimeStamp()

    /**
     * Set by stopVibration. The timeout and the evaluation callback return early when it is true,
     * because clear() cancels only the timeout.
     */
    private var testStopped = false

    private val timeOutHandler = Handler(Looper.getMainLooper())

    private val timeoutRunnable = Runnable r@{
        if (testStopped) return@r
        stopVibration()
        localResultIssue = listOf(TestCaseIssue.TI_TEST_CASE_TIMEOUT)
        errorCode = ErrorCode.EDGS_UNKNOWN
        setLocalResult(false)
        Log.d(
            VibrationTestViewModel::class.java.name,
            "Time out"
        )
    }

    /**
     * The timeout starts at construction, so it also covers the 500 ms wait and the calibration
     * inside run().
     */
    init {
        startTimer()
    }

    private val mSensorListener = object : SensorEventListener {

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
            // This can be ignored
        }

        override fun onSensorChanged(event: SensorEvent) {
            // Once the device is stable, gyroscope events are no longer processed.
            if (mGyroscopeAvailable && !mDeviceStable && event.sensor.type == Sensor.TYPE_GYROSCOPE) {
                updateRotationValues(event.values, event.timestamp)
            }

            // Without a gyroscope, accelerometer events are used from the start.
            if ((!mGyroscopeAvailable || mDeviceStable) && event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
                // Vibration cycles are counted from accelerometer changes above the calibrated limits
                val x = event.values[0].toDouble()
                val y = event.values[1].toDouble()
                val z = event.values[2].toDouble()

                var diffElapsedTime: Double = 0.0
                if (mMeasureStartTime == 0L) {
                    mMeasureStartTime = event.timestamp
                } else {
                    // Nanoseconds are converted to seconds.
                    diffElapsedTime = (event.timestamp - mMeasureStartTime) * Math.pow(10.0, -9.0)
                }

                if (mLastX + mLastY + mLastZ != 0.0) {

                    var dx = x - mLastX
                    var dy = y - mLastY
                    var dz = z - mLastZ

                    // Calibration runs before the pattern plays, so vibration itself cannot raise
                    // the limits.
                    if (mAccelerometerAvailable && (!mAccelerometerCalibrated[0] || !mAccelerometerCalibrated[1] || !mAccelerometerCalibrated[2])) {

                        calibrateAccelerometer(0, dx, event.timestamp)
                        calibrateAccelerometer(1, dy, event.timestamp)
                        calibrateAccelerometer(2, dz, event.timestamp)

                        // The calibrated flags only become true here, so this call happens once
                        // per calibration; restart() clears the flags to allow another.
                        if (!mAccelerometerAvailable || mAccelerometerCalibrated[0] && mAccelerometerCalibrated[1] && mAccelerometerCalibrated[2]) {
                            startVibration()
                        }
                    } else {
                        // A delta at or below an axis's limit counts as noise and is zeroed.
                        dx = if (Math.abs(dx) > triggerLimit[0]) dx else 0.0
                        dy = if (Math.abs(dy) > triggerLimit[1]) dy else 0.0
                        dz = if (Math.abs(dz) > triggerLimit[2]) dz else 0.0

                        val sum = Math.abs(dx) + Math.abs(dy) + Math.abs(dz)

                        if (sum > 0.0) {
                            if (mMeasureStartTimes[0] == 0L) {
                                mMeasureStartTimes[0] = event.timestamp
                            }
                            mZeroCounter = 0
                        } else {
                            if (mMeasureStartTimes[0] != 0L) {
                                mZeroCounter++

                                mTimestamps[0] = event.timestamp - mMeasureStartTimes[0]

                                // Example: movement starts at 0 and the fifth quiet sample arrives
                                // at 500 ms; 500,000,000 > 475,000,000, so a pulse is counted. If
                                // the fifth quiet sample arrives at 300 ms, the burst is dropped.
                                if (mTimestamps[0] > CYCLE_DURATION && mZeroCounter >= 5) {
                                    mVibrateCounter++
                                    mMeasureStartTimes[0] = 0
                                    mZeroCounter = 0
                                } else if (mZeroCounter >= 5) {
                                    mMeasureStartTimes[0] = 0
                                    mZeroCounter = 0
                                }
                            }
                        }

                        // Example: the last record at 1.0 s means the next one is stored at 1.2 s
                        // or later.
                        if (mPreviousSensorEventTimestamp + SENSOR_READING_INTERVAL <= diffElapsedTime) {
                            mPreviousSensorEventTimestamp = diffElapsedTime
                            addSensorEvent(diffElapsedTime, sum, x, y, z)
                        }
                    }
                }

                mLastX = x
                mLastY = y
                mLastZ = z
            }
        }
    }

    private fun addSensorEvent(time: Double, sum: Double, x: Double, y: Double, z: Double) {
        // Turned off at evaluation, so samples stop growing once the verdict is taken.
        if (!mRecordSensorEvents) {
            return
        }

        val item = JSONObject()

        try {
            item.put("elapsed_time", time)
            item.put("sum", sum)
            item.put("x", x)
            item.put("y", y)
            item.put("z", z)
            synchronized(mSensorEventsLock) {
                mSensorEvents.put(item)
            }
        } catch (e: JSONException) {
            Log.e("vibration addSensorEvent failed", e)
            e.printStackTrace()
        }

    }

    /**
     * Example: limit 0.10 and delta 0.12 give a limit of about 0.12, mark the axis uncalibrated
     * and reset its timer. If deltas then stay below the limit for 2 s of sensor time, the axis
     * counts as calibrated.
     */
    private fun calibrateAccelerometer(axis: Int, value: Double, timestamp: Long) {
        if (Math.abs(value) >= triggerLimit[axis]) {
            mAccelerometerCalibrated[axis] = false
            triggerLimit[axis] += 0.02f
            mLastLimitIncrease[axis] = timestamp
        } else if (mLastLimitIncrease[axis] != 0L) {
            val diff = (timestamp - mLastLimitIncrease[axis]) * Math.pow(10.0, -9.0)
            if (diff >= 2) {
                mAccelerometerCalibrated[axis] = true
            }
        }
    }

    /**
     * The evaluation runnable posted by startVibration is not removed here.
     */
    private fun clear() {
        timeOutHandler.removeCallbacks(timeoutRunnable)
    }

    private fun startTimer() {
        // Example: timeout 30 gives 30,000 ms.
        timeOutHandler.postDelayed(timeoutRunnable, (timeout * 1000).toLong())
    }

    private fun startVibration() {
        mCycleCount = 3 + Random().nextInt(4)

        // Example: 3 cycles give [0, 200, 500, 200, 500, 200]: no delay, then three 200 ms pulses
        // with 500 ms gaps, 1,600 ms in total. The check follows at 2,400 ms.
        val mVibratePatern = LongArray(2 * mCycleCount)
        mVibratePatern[0] = 0
        val on = 200
        val off = 500
        for (i in 1 until 2 * mCycleCount) {
            mVibratePatern[i] = (if (i % 2 != 0) on else off).toLong()
        }

        // A repeat of -1 plays the pattern once.
        vibrate(mVibratePatern, -1)

        // The result is evaluated 800 ms per cycle later, which is longer than the pattern lasts.
        timeOutHandler.postDelayed(Runnable r@{
            if (testStopped) return@r

            mRecordSensorEvents = false

            // The limits are captured after recording stops.
            writeSensorCalibrationValues()

            // A tolerance of one pulse: with 4 cycles, counts from 3 to 5 pass.
            if (mVibrateCounter < mCycleCount - 1 || mVibrateCounter > mCycleCount + 1) {
                vibrate(mVibratePatern, 0)
                localResultIssue = listOf(TestCaseIssue.TI_VIBRATIONS_NOT_DETECTED)
                errorCode = ErrorCode.EDGS_OK
                Log.d(VibrationTestViewModel::class.java.name, "Test failed")
                setLocalResult(false)
            } else {
                Log.d(VibrationTestViewModel::class.java.name, "Test successful")
                setLocalResult(true)
            }
            // The test ends here on both outcomes: the listener is unregistered and the vibrator
            // is cancelled.
            stopVibration()
        }, (mCycleCount * 800).toLong())
    }

    /**
     * Any axis rate above 0.1 restarts the still period. The device is marked stable after 2 s
     * without such a reading, and the flag is never reset.
     */
    private fun updateRotationValues(values: FloatArray, sensorEventTimestamp: Long) {

        if (mStabilityTimestamp == 0L || (Math.abs(values[0]) > 0.1 || Math.abs(values[1]) > 0.1 || Math.abs(values[2]) > 0.1)) {
            mStabilityTimestamp = sensorEventTimestamp
        } else if ((sensorEventTimestamp - mStabilityTimestamp) * Math.pow(10.0, -9.0) >= 2) {
            mDeviceStable = true
        }
    }

    private fun vibrate(pattern: LongArray, repeat: Int) {
        // API 26 and above take a VibrationEffect, and older levels take the raw pattern. run()
        // must have set mVibrator first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mVibrator!!.vibrate(VibrationEffect.createWaveform(pattern, repeat))
        } else {
            mVibrator!!.vibrate(pattern, repeat)
        }
    }

    private fun writeSensorCalibrationValues() {
        // The limits are written under the same lock that guards the samples.
        synchronized(mSensorEventsLock) {
            try {
                mCalibrationValues.put("x_calibration_limit", triggerLimit[0])
                mCalibrationValues.put("y_calibration_limit", triggerLimit[1])
                mCalibrationValues.put("z_calibration_limit", triggerLimit[2])
            } catch (e: JSONException) {
                Log.e("writeSensorCalibrationValues", e)
                e.printStackTrace()
            }

        }
    }

    fun getResult(status: TestCaseStatus? = null): VibrationTestResult {
        Log.d(
            VibrationTestViewModel::class.java.name,
            "Test Finished: Status: $status localResultIssue: $localResultIssue errorCode: $errorCode"
        )

        val duration = TimeUtils.getDurationInS(startTime)
        // An explicit status wins. Otherwise only a localResult of true passes, and false or unset
        // means failure.
        val finalStatus = status
            ?: if (localResult.getValue() == true) TestCaseStatus.TCR_PASSED else TestCaseStatus.TCR_FAILURE
        return VibrationTestResult(
            finalStatus,
            duration,
            timeStamp,
            startTime,
            0,
            errorCode,
            localResultIssue,
            ""
        )
    }

    /**
     * Stopping here makes sure the listener and vibrator are released with the ViewModel.
     */
    override fun onCleared() {
        super.onCleared()
        stopVibration()
    }

    /**
     * Timing and result fields, the calibrated flags and the pulse counter are reset. Calibration
     * limits, other counters and recorded samples carry over.
     */
    fun restart() {
        startTime = System.currentTimeMillis()
        mAccelerometerCalibrated.fill(false)
        mVibrateCounter = 0
        localResultIssue = null
        errorCode = null
        timeStamp = TimeUtils.getTimeStamp()
        testStopped = false
        // The timeout is re-armed before run() registers the listener again.
        startTimer()
        run()
    }

    fun run() {
        Log.d(VibrationTestViewModel::class.java.name, "Test started")
        testStopped = false
        // API 31 and above reach the vibrator through VibratorManager.
        mVibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            (app.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager)
                .defaultVibrator
        } else {
            app.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }

        // No usable vibrator fails at once and cancels the timeout, so no second verdict follows.
        if (mVibrator == null || !mVibrator!!.hasVibrator()) {
            localResultIssue = listOf(TestCaseIssue.TI_VIBRATIONS_NOT_DETECTED)
            errorCode = ErrorCode.EDGS_OK
            clear()
            setLocalResult(false)
            return
        }

        mSensorManager = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager

        if (mSensorManager != null) {
            // This blocks the calling thread for 500 ms before the listeners are registered.
            Thread.sleep(500)
        } else {
            // A missing manager reports failure, and the safe calls below then skip registration.
            errorCode = ErrorCode.EDGS_UNKNOWN
            setLocalResult(false)
        }

        try {
            val accelerometer =
                mSensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
            if (accelerometer != null) {
                // Both sensors share one listener at the fastest rate, and onSensorChanged tells
                // them apart by type.
                mSensorManager!!.registerListener(
                    mSensorListener,
                    accelerometer,
                    SensorManager.SENSOR_DELAY_FASTEST
                )
                mAccelerometerAvailable = true
            }

            val gyroscope = mSensorManager?.getDefaultSensor(Sensor.TYPE_GYROSCOPE)
            if (gyroscope != null) {
                mSensorManager!!.registerListener(
                    mSensorListener,
                    gyroscope,
                    SensorManager.SENSOR_DELAY_FASTEST
                )
                mGyroscopeAvailable = true
            }
        } catch (e: InterruptedException) {
            Log.e("vibartion interrupted", e)
            stopVibration()
            errorCode = ErrorCode.EDGS_UNKNOWN
            setLocalResult(false)
        }

    }

    /**
     * A failure with stopOnFailure set never reaches localResult. setValue must be called on the
     * main thread.
     */
    fun setLocalResult(result: Boolean) {
        if (stopOnFailure && !result) {
            _stopOnFailureEvent.setValue(true)
        } else {
            _localResult.setValue(result)
        }
    }

    fun stopVibration() {
        // Set first so that callbacks already posted see the stop.
        testStopped = true
        clear()
        mSensorManager?.unregisterListener(mSensorListener)
        mVibrator?.cancel()
    }

    companion object {

        /**
         * In seconds, compared against diffElapsedTime.
         */
        private const val SENSOR_READING_INTERVAL = 0.2f
        /**
         * 475 ms expressed in nanoseconds, to match sensor timestamps.
         */
        const val CYCLE_DURATION = 475000000L

        /**
         * A companion object, so the lock is shared by all instances.
         */
        private val mSensorEventsLock = Any()

        /**
         * Builds a factory that passes the constructor arguments, which the default ViewModel
         * factories cannot supply.
         */
        fun getFactory(
            app: Application, timeout: Int, stopOnFailure: Boolean
        ): ViewModelProvider.Factory {
            return viewModelFactory {
                initializer {
                    VibrationTestViewModel(app, timeout, stopOnFailure)
                }
            }
        }
    }
}
