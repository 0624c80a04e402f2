/*
 * Runs a sleep-time test and keeps its latest result for a screen to read. run builds a
 * SleepTimeTest from the options, starts it, and then sets localResult to true; the test's
 * callback stores the result in a coroutine on viewModelScope. getResult hands back that stored
 * result, so it needs the callback to have run first. restart resets both timing fields and then
 * calls run. getFactory creates the view model with the given application and options.
 */
package com.syneto.piceamobilesdk.diagnostics.sleeptime.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import com.syneto.piceamobilesdk.common.constants.TestCaseIssue
import com.syneto.piceamobilesdk.common.endpoints.utils.TimeUtils
import com.syneto.piceamobilesdk.common.logger.Log
import com.syneto.piceamobilesdk.diagnostics.sleeptime.SleepTimeTest
import com.syneto.piceamobilesdk.diagnostics.sleeptime.data.SleepTimeTestOptions
import com.syneto.piceamobilesdk.diagnostics.sleeptime.data.SleepTimeTestResult
import kotlinx.coroutines.launch

class SleepTimeTestViewModel(val app: Application, private val options: SleepTimeTestOptions) :
    AndroidViewModel(app) {
  private var startTime = System.currentTimeMillis()

  private var timeStamp = TimeUtils.getTimeStamp()
  private val _localResult = MutableLiveData<Boolean>()

  val localResult: LiveData<Boolean>
    get() = _localResult

  private var localResultIssue: List<TestCaseIssue>? = null

  /**
   * As a lateinit field, reading it before the test callback has assigned it throws
   * UninitializedPropertyAccessException, and getResult reads it first in its log line.
   */
  private lateinit var sleepTimeTestResult: SleepTimeTestResult

  fun getResult(): SleepTimeTestResult {
    Log.d(
            CLASS_NAME,
            "getResult()",
            "Test Finished: Status: ${sleepTimeTestResult.status} localResultIssue: ${sleepTimeTestResult.testCaseIssue} errorCode: ${sleepTimeTestResult.errorCode}",
        )

    return sleepTimeTestResult
  }

  fun restart() {
    startTime = System.currentTimeMillis()
    timeStamp = TimeUtils.getTimeStamp()
    run()
  }

  fun run() {
    Log.d(CLASS_NAME, "run()", "Test started")
    val sleepTimeTest = SleepTimeTest(options) { testCaseResult ->
      viewModelScope.launch {
        localResultIssue = testCaseResult.testCaseIssue
        sleepTimeTestResult = testCaseResult
      }
    }

    sleepTimeTest.run()
    // Set once sleepTimeTest.run() returns, whether or not the callback's coroutine has stored a
    // result yet; observers only ever see true.
    _localResult.value = true
  }

  companion object {
    const val CLASS_NAME = "SleepTimeTestViewModel"

    fun getFactory(
        app: Application,
        options: SleepTimeTestOptions,
    ): ViewModelProvider.Factory {
      val factoryBuilder = InitializerViewModelFactoryBuilder()
      factoryBuilder.addInitializer(SleepTimeTestViewModel::class) {
        SleepTimeTestViewModel(app, options)
      }
      return factoryBuilder.build()
    }
  }
}
