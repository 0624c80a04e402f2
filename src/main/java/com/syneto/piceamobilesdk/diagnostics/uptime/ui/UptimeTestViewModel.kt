/*
 * Drives an uptime test run for the UI and holds its outcome. run starts an UptimeTest with the
 * given options and sets localResult to true once that call returns. Meanwhile, the test's
 * callback stores the result through a coroutine on viewModelScope. The result getter logs that
 * stored value and returns it. getFactory lets the ViewModel be created with its Application and
 * options.
 */
package com.syneto.piceamobilesdk.diagnostics.uptime.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.syneto.piceamobilesdk.common.constants.TestCaseIssue
import com.syneto.piceamobilesdk.common.endpoints.utils.TimeUtils
import com.syneto.piceamobilesdk.common.logger.Log
import com.syneto.piceamobilesdk.diagnostics.uptime.UptimeTest
import com.syneto.piceamobilesdk.diagnostics.uptime.data.UptimeTestOptions
import com.syneto.piceamobilesdk.diagnostics.uptime.data.UptimeTestResult
import kotlinx.coroutines.launch

class UptimeTestViewModel(
  val app: Application,
  private val testOptions: UptimeTestOptions,
) : AndroidViewModel(app) {

  private val _localResult = MutableLiveData<Boolean>()
  val localResult: LiveData<Boolean> = _localResult

  private var startTime = System.currentTimeMillis()
  private var timeStamp: String = TimeUtils.getTimeStamp()
  private var localResultIssue: List<TestCaseIssue>? = null

  /**
   * Reads the lateinit uptimeTestResult, so it may only be used after the test callback has stored
   * a result. Reading it earlier throws UninitializedPropertyAccessException.
   */
  val result: UptimeTestResult
    get() {
      Log.d(
          CLASS_NAME, "getResult()",
          "Test Finished: Status: " + uptimeTestResult.status + " localResultIssue: " + uptimeTestResult.testCaseIssue + " errorCode: " + uptimeTestResult.errorCode
      )
      return uptimeTestResult
    }

  private lateinit var uptimeTestResult: UptimeTestResult
  fun restart() {
    startTime = System.currentTimeMillis()
    timeStamp = TimeUtils.getTimeStamp()
    run()
  }


  fun run() {
    Log.d(CLASS_NAME, "run()", "Test started")
    UptimeTest(
        testOptions,
        { result -> viewModelScope.launch {
          localResultIssue = result.testCaseIssue
          uptimeTestResult = result
        } }
    ).run()
    // Set with setValue, so run must be called on the main thread. Observers see true as soon as
    // UptimeTest.run returns, which is not tied to the callback having stored a result.
    _localResult.value = true
  }

  companion object {
    const val CLASS_NAME = "UptimeTestViewModel"
    fun getFactory(app: Application, options: UptimeTestOptions): ViewModelProvider.Factory =
        viewModelFactory {
          initializer {
            UptimeTestViewModel(app, options)
          }
        }

  }
}
