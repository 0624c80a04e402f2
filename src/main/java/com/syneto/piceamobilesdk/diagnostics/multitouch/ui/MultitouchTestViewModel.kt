package com.syneto.piceamobilesdk.diagnostics.multitouch.ui

import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import android.app.Application
import android.os.CountDownTimer
import android.view.MotionEvent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.syneto.piceamobilesdk.common.constants.ErrorCode
import com.syneto.piceamobilesdk.common.constants.TestCaseIssue
import com.syneto.piceamobilesdk.common.constants.TestCaseStatus
import com.syneto.piceamobilesdk.common.endpoints.utils.TimeUtils
import com.syneto.piceamobilesdk.common.logger.Log
import com.syneto.piceamobilesdk.diagnostics.multitouch.data.MultitouchTestResult
import com.syneto.piceamobilesdk.diagnostics.multitouch.data.TouchPlace

/**
 * Counts simultaneous pointers and passes once `touches` are down together; after `timeout`
 * seconds without a pass it records a failure.
 */
class MultitouchTestViewModel(
    app: Application,
    private val touches: Int,
    private val timeout: Int,
    private val stopOnFailure: Boolean
) : AndroidViewModel(app) {

    // The countdown timer
    private var timer: CountDownTimer? = null

    // The test result as boolean
    private val _localResult = MutableLiveData<Boolean>()
    val localResult: LiveData<Boolean> = _localResult

    /**
     * Reset by restart(), so the reported duration counts only from the latest attempt.
     */
    private var startTime: Long = System.currentTimeMillis()
    private var timeStamp: String = TimeUtils.getTimeStamp()

    // Return Test case issue
    private var localResultIssue: List<TestCaseIssue>? = null
    private var errorCode: ErrorCode? = null

    // Stop on failure event
    private val _stopOnFailureEvent = MutableLiveData<Boolean>()
    val stopOnFailureEvent: LiveData<Boolean> = _stopOnFailureEvent

    /**
     * Starts as an empty set so the size check reads 0 before any touch.
     */
    private val _touchPoints = MutableLiveData<Set<TouchPlace>>(setOf())
    val touchPoints: LiveData<Set<TouchPlace>> = _touchPoints

    /**
     * Returns the current touch point based on the [MotionEvent.actionIndex]
     * @param event The motion event
     * @return The touched place
     */
    private fun getTouchPlace(event: MotionEvent): TouchPlace {
        // actionIndex picks the pointer that changed, and the id is mapped back to its current
        // index.
        val id = event.getPointerId(event.actionIndex)
        val pointerIndex = event.findPointerIndex(id)
        val (x, y) = event.getX(pointerIndex) to event.getY(pointerIndex)

        return TouchPlace(x, y, id)
    }

    // Init
    init {
        Log.d(javaClass.name, "Test started")
        startTimer()
    }

    // Intentionally empty
    private fun removeAllTouches() {
    }

    /**
     * Starts the timeout countdown
     */
    private fun startTimer() {
        // Cancel any previous timers
        timer?.cancel()

        // The timeout is in seconds, so 60 becomes 60000 ms. onTick does nothing, so the 100 ms
        // interval has no effect.
        timer = object : CountDownTimer(timeout * 1000L, 100) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                Log.d(javaClass.name, "Time out")
                // With stopOnFailure set, this raises the stop event instead of updating
                // localResult.
                localResultIssue = listOf(
                    TestCaseIssue.TI_MULTITOUCH_NOT_DETECTED,
                    TestCaseIssue.TI_TEST_CASE_TIMEOUT
                )
                errorCode = ErrorCode.EDGS_TIMEOUT
                setLocalResult(false)
            }
        }
            .also { it.start() }
    }

    // Return the final result
    fun getResult(status: TestCaseStatus? = null): MultitouchTestResult {

        Log.d(javaClass.name,
            "Test Finished: Status: $status localResultIssue: $localResultIssue errorCode: $errorCode")

        // An explicit status wins. Otherwise only a true localResult passes, and an unset result
        // counts as failure.
        return MultitouchTestResult(
            status ?: if (localResult.value == true) {
                TestCaseStatus.TCR_PASSED
            } else {
                TestCaseStatus.TCR_FAILURE
            },
            TimeUtils.getDurationInS(startTime),
            timeStamp,
            startTime,
            0,
            errorCode ?: ErrorCode.EDGS_OK,
            localResultIssue,
            ""
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling here keeps onFinish from running after the ViewModel is gone.
        timer?.cancel()
    }

    /**
     * Reset the timer
     */
    fun restart() {
        // Restart the timer
        startTimer()
        // localResult and the touch points keep their values across a restart.
        startTime = System.currentTimeMillis()
        localResultIssue = null
        errorCode = null
        timeStamp = TimeUtils.getTimeStamp()
    }

    /**
     * Sets the local result
     */
    fun setLocalResult(result: Boolean) {
        // On a failure with stopOnFailure, localResult is left unchanged.
        if (stopOnFailure && !result) {
            _stopOnFailureEvent.setValue(true)
        } else {
            _localResult.setValue(result)
        }
    }

    /**
     * The main touch handler method
     * @return always returns true because in onTouch events we need to return boolean.
     */
    fun touchEvent(event: MotionEvent?): Boolean {
        // A null event matches no branch, but the count is still checked and true is returned.
        when (event?.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Add finger down (the first one)
                val id = event.getPointerId(0)
                val pointerIndex = event.findPointerIndex(id)
                val (x, y) = event.getX(pointerIndex) to event.getY(pointerIndex)

                // The first finger starts a new set, dropping any entries left from an earlier
                // gesture.
                _touchPoints.setValue(setOf(TouchPlace(x, y, id)))
            }
            MotionEvent.ACTION_UP -> {
                // When the last finger is up, we remove all touch points
                _touchPoints.setValue(setOf())
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                // When a new pointer down, add a new touch place
                _touchPoints.setValue((_touchPoints.value?.toSet() ?: setOf()) + getTouchPlace(event))
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // When a finger gets up, remove the touch place
                val removedTouch = getTouchPlace(event)
                // Matches by id, not position, since the lifted finger may have moved since it was
                // stored.
                _touchPoints.setValue((_touchPoints.value)?.filter {
                    it.id != removedTouch.id
                }?.toSet())
            }
            MotionEvent.ACTION_MOVE -> {
                // Replace the moved finger
                val addedTouch = getTouchPlace(event)
                // Drops the old entry for this id before adding the new one, so each pointer
                // appears once.
                _touchPoints.setValue(((_touchPoints.value?.filter {
                    it.id != addedTouch.id
                } ?: listOf()) + addedTouch).toSet())
            }
        }

        // Checked after every event. With touches = 3, the third finger down passes. A value of 0
        // or less passes on the first event.
        if ((_touchPoints.value?.size ?: 0) >= touches) {
            Log.d(javaClass.name, "Test successful")
            timer?.cancel()
            setLocalResult(true)
        }

        return true
    }

    companion object {
        /**
         * Factory for creating the viewModel with non-empty constructor
         */
        fun getFactory(app: Application, touches: Int, timeout: Int, stopOnFailure: Boolean): ViewModelProvider.Factory =
            InitializerViewModelFactoryBuilder()
                .apply {
                    addInitializer(MultitouchTestViewModel::class) {
                        MultitouchTestViewModel(app, touches, timeout, stopOnFailure)
                    }
                }
                .build()
    }
}
