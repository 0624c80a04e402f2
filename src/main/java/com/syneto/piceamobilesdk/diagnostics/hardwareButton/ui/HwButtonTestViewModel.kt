/*
 * Runs a hardware button test. On creation it starts a countdown, builds one in-progress UI state
 * per button, and collects key codes from the SDK's keyDown flow, marking matching buttons as
 * tested. When every button is tested, the test passes and the timer is cancelled. If the timer
 * finishes first, untested buttons become failed with timeout issues. setLocalResult decides
 * whether a result goes to localResult or to stopOnFailureEvent, and getResult turns the button
 * states into a HWButtonsTestResult.
 */
package com.syneto.piceamobilesdk.diagnostics.hardwareButton.ui

import android.app.Application
import android.os.CountDownTimer
import android.view.KeyEvent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.syneto.piceamobilesdk.PiceaMobileSDK
import com.syneto.piceamobilesdk.common.constants.ErrorCode
import com.syneto.piceamobilesdk.common.constants.TestCaseIssue
import com.syneto.piceamobilesdk.common.constants.TestCaseStatus
import com.syneto.piceamobilesdk.common.endpoints.utils.TimeUtils
import com.syneto.piceamobilesdk.common.logger.Log
import com.syneto.piceamobilesdk.diagnostics.hardwareButton.data.HWButtonTestOptions
import com.syneto.piceamobilesdk.diagnostics.hardwareButton.data.HWButtonsTestResult
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class HwButtonTestViewModel(
  app: Application,
  private val options: HWButtonTestOptions,
  private val timeout: Int,
  private val stopOnFailure: Boolean,
  private val repeatTestId: Int?
) : AndroidViewModel(app) {

  private var timer: CountDownTimer? = null
  private var keyJob: Job? = null
  /**
   * These and timeStamp are reset by restart, so a result's duration is measured from the latest
   * start.
   */
  private var startTime = System.currentTimeMillis()
  private var timeStamp = TimeUtils.getTimeStamp()
  private val _buttons = MutableLiveData<List<ButtonsUiState>>()
  val buttons: LiveData<List<ButtonsUiState>> = _buttons

  private val _localResult = MutableLiveData<Boolean>()
  val localResult: LiveData<Boolean> = _localResult

  private val _stopOnFailureEvent = MutableLiveData<Boolean>()
  val stopOnFailureEvent: LiveData<Boolean> = _stopOnFailureEvent

  private var localResultIssue: List<TestCaseIssue>? = null
  private var errorCode: ErrorCode? = null

  init {
    Log.d(javaClass.name, "Test started")
    initialize()
  }

  private fun initialize() {
    startTimer()
    val buttons = if (repeatTestId != null) {
      // For a repeated test, only buttons whose test case value equals repeatTestId are kept;
      // buttons whose toTestCase is null are dropped.
      options.buttons.filter { it.toTestCase()?.value == repeatTestId }
    } else {
      options.buttons
    }.map { ButtonsUiState(it, HwButtonTestState.INPROGRESS) }
    _buttons.value = buttons

    // Resets the SDK's last key to null; the collector below ignores null values.
    PiceaMobileSDK.setKeyDown(null)

    // Cancels any earlier collector so that a restart does not leave two collectors updating the
    // same buttons.
    keyJob?.cancel()
    keyJob = viewModelScope.launch {
      PiceaMobileSDK.keyDown.collect { keyCode ->
        Log.v("w201", "key code: $keyCode")
        if (keyCode != null && _buttons.value != null) {
          _buttons.value?.filter { it.button.keyCode == keyCode }?.forEach { ui ->
            ui.state = HwButtonTestState.TESTED
            ui.testIssues = null
          }
          // Reassigns the same list so observers are notified of the in-place changes above.
          _buttons.value = _buttons.value
          checkTestPassed()
        }
      }
    }
  }

  /**
   * Returns at the first button not yet tested. An empty list counts as passed.
   */
  private fun checkTestPassed() {
    buttons.value?.let { result ->
      for (buttonUiState in result) {
        if (buttonUiState.state != HwButtonTestState.TESTED) {
          return
        }
      }
      Log.d(
        this::class.java.name,
        " ${HwButtonTestViewModel::class.java.name} successful"
      )
      setLocalResult(true)
      timer?.cancel()
    }
  }

  private fun startTimer() {
    timer?.cancel()
    // Converts the timeout from seconds to milliseconds, so 30 becomes 30000 ms. Ticks every 100
    // ms are ignored.
    timer = object : CountDownTimer(timeout.toLong() * 1000, 100L) {
      override fun onTick(millisUntilFinished: Long) {
        //empty
      }
      override fun onFinish() {
        Log.d(javaClass.name, "Time out")
        handleTestResults()
      }
    }.start()
  }

  fun getResult(status: TestCaseStatus? = null): HWButtonsTestResult {
    Log.d(
      this::class.java.name,
      "Test Finished: Status: $status localResultIssue: $localResultIssue errorCode: $errorCode"
    )
    val durationInS = TimeUtils.getDurationInS(startTime)
    // An explicit status wins. Otherwise, localResult true gives PASSED, and false or never set
    // gives FAILURE.
    val finalResult = status ?: if (localResult.value == true) {
      TestCaseStatus.TCR_PASSED
    } else {
      TestCaseStatus.TCR_FAILURE
    }

    // Buttons still in progress are reported as failed on copies, leaving the live list unchanged.
    val buttonsResult = buttons.value?.map {
      it.copy(
        state = if (it.state == HwButtonTestState.INPROGRESS) {
          HwButtonTestState.FAILED
        } else {
          it.state
        }
      )
    }
      ?: emptyList()
    return HWButtonsTestResult(
      finalResult,
      durationInS,
      timeStamp,
      startTime,
      0,
      errorCode,
      buttonsResult,
      getTestIssues(buttons.value),
      ""
    )
  }

  override fun onCleared() {
    super.onCleared()
    clear()
  }

  /**
   * Only the timer is cancelled here; keyJob runs in viewModelScope, which is cancelled when the
   * ViewModel is cleared.
   */
  private fun clear() {
    timer?.cancel()
    timer = null
  }

  /**
   * initialize then restarts the timer and rebuilds the button states from options, discarding
   * earlier presses.
   */
  fun restart() {
    startTime = System.currentTimeMillis()
    localResultIssue = null
    errorCode = null
    timeStamp = TimeUtils.getTimeStamp()
    initialize()
  }

  fun setLocalResult(result: Boolean) {
    // With stopOnFailure, a failure only raises the event, so localResult stays unset and
    // getResult without a status reports FAILURE.
    if (stopOnFailure && result == false) {
      _stopOnFailureEvent.value = true
    } else {
      _localResult.value = result
    }
  }

  /**
   * Marks power buttons as tested through copies. This covers presses reported outside the keyDown
   * flow.
   */
  fun setPowerButtonDown() {
    _buttons.value = buttons.value?.map {
      it.copy(state = if (it.button.keyCode == KeyEvent.KEYCODE_POWER) HwButtonTestState.TESTED else it.state)
    }
    checkTestPassed()
  }

  private fun getTestIssues(list: List<ButtonsUiState>?): List<TestCaseIssue> {
    val issues = mutableListOf<TestCaseIssue>()
    list?.forEach { button ->
      if (button.state != HwButtonTestState.TESTED) button.testIssues?.let {
        issues.addAll(
          it
        )
      }
    }
    return issues
  }

  /**
   * Called when the countdown finishes. Tested buttons keep their state with no issues; every
   * other button becomes FAILED.
   */
  private fun handleTestResults() {
    _buttons.value = _buttons.value?.map {
      it.copy(
        state = if (it.state ==
          HwButtonTestState.TESTED
        ) {
          it.state
        } else {
          HwButtonTestState.FAILED
        },
        testIssues = if (it.state == HwButtonTestState.TESTED) {
          null
        } else {
          listOf(TestCaseIssue.TI_TEST_CASE_TIMEOUT, TestCaseIssue.TI_HARDWARE_BUTTON_PRESS_NOT_DETECTED)
        }
      )
    }
    // An empty button list passes here, as in checkTestPassed.
    if (_buttons.value!!.all { it.state == HwButtonTestState.TESTED }) {
      setLocalResult(true)
    } else {
      setLocalResult(false)
      // Recorded for the log and for the errorCode in getResult.
      localResultIssue = listOf(TestCaseIssue.TI_TEST_CASE_TIMEOUT, TestCaseIssue.TI_HARDWARE_BUTTON_PRESS_NOT_DETECTED)
      errorCode = ErrorCode.EDGS_TIMEOUT
    }
  }

  companion object {
    /**
     * Supplies the constructor arguments that the default ViewModel factory cannot provide.
     */
    fun getFactory(
      app: Application,
      options: HWButtonTestOptions,
      timeout: Int,
      stopOnFailure: Boolean,
      repeatTestId: Int?
    ): ViewModelProvider.Factory {
      return viewModelFactory {
        initializer {
          HwButtonTestViewModel(
            app,
            options,
            timeout,
            stopOnFailure,
            repeatTestId
          )
        }
      }
    }
  }
}
