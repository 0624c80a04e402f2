/*
 * Runs a StorageTest and exposes its pass or fail outcome through LiveData. run() creates the test
 * with a callback that, inside viewModelScope, publishes the pass flag and stores the issues and
 * the full result. getResult() returns that stored result, so it must be called only after the
 * callback has fired. restart() resets the timing and error fields before running again.
 */
package com.syneto.piceamobilesdk.diagnostics.storage.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.syneto.piceamobilesdk.common.constants.ErrorCode
import com.syneto.piceamobilesdk.common.constants.TestCaseIssue
import com.syneto.piceamobilesdk.common.constants.TestCaseStatus
import com.syneto.piceamobilesdk.common.endpoints.utils.TimeUtils
import com.syneto.piceamobilesdk.common.logger.Log
import com.syneto.piceamobilesdk.diagnostics.storage.StorageTest
import com.syneto.piceamobilesdk.diagnostics.storage.data.StorageTestOptions
import com.syneto.piceamobilesdk.diagnostics.storage.data.StorageTestResult
import kotlinx.coroutines.launch

class StorageTestViewModel(
  val app: Application,
  private val options: StorageTestOptions,
) : AndroidViewModel(app) {

  private var errorCode: ErrorCode? = null
  private var startTime: Long = System.currentTimeMillis()
  private var timeStamp: String = TimeUtils.getTimeStamp()
  private var localResultIssue: List<TestCaseIssue>? = null
  /**
   * Assigned only inside the test callback; reading it through getResult() before then throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var storageTestResult: StorageTestResult

  private val _localResult = MutableLiveData<Boolean>()
  /**
   * Emits true only when the status is TCR_PASSED and false for every other status.
   */
  val localResult: LiveData<Boolean> = _localResult

  fun getResult(): StorageTestResult {
    Log.d(CLASS_NAME, "getResult()", "Test Finished: Status: ${storageTestResult.status} " +
        "localResultIssue: ${storageTestResult.testCaseIssue} " +
        "errorCode: ${storageTestResult.errorCode}")
    return storageTestResult
  }

  /**
   * The previous storageTestResult stays readable until the new run's callback replaces it.
   */
  fun restart() {
    startTime = System.currentTimeMillis()
    localResultIssue = null
    errorCode = null
    timeStamp = TimeUtils.getTimeStamp()
    run()
  }

  fun run() {
    Log.d(CLASS_NAME, "run()", "Test started")

    // The callback is launched on viewModelScope, which runs on the main thread, so setting
    // LiveData.value directly is allowed there.
    val test = StorageTest(app, options) { result ->
      viewModelScope.launch {
        // Update the localResult LiveData with the result of the test
        _localResult.value = (result.status == TestCaseStatus.TCR_PASSED)
        localResultIssue = result.testCaseIssue
        storageTestResult = result
      }
    }
    test.run()
  }

  companion object {
    const val CLASS_NAME = "StorageTestViewModel"

    /**
     * The factory passes the options into the constructor; the parameter named timeout carries the
     * whole StorageTestOptions.
     */
    fun getFactory(app : Application, timeout: StorageTestOptions): ViewModelProvider.Factory {
      return viewModelFactory {
        initializer {
          StorageTestViewModel(app, timeout)
        }
      }
    }
  }
}
