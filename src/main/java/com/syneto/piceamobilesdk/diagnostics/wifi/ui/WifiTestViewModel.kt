/*
 * Runs a timed Wi-Fi connectivity check and turns its outcome into a WifiTestResult. Construction
 * starts a countdown of `timeout` seconds. checkWifiStatus publishes the adapter state. When Wi-Fi
 * is enabled and the active network has Wi-Fi transport, it cancels the timer and posts a passing
 * result. If the countdown ends first, a timeout issue and a failing result are recorded instead.
 * getResult reads the accumulated fields, restart resets them and rearms the timer, and clear or
 * onCleared stops it.
 */
package com.syneto.piceamobilesdk.diagnostics.wifi.ui

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.CountDownTimer
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import com.syneto.piceamobilesdk.common.constants.ErrorCode
import com.syneto.piceamobilesdk.common.constants.TestCaseIssue
import com.syneto.piceamobilesdk.common.constants.TestCaseStatus
import com.syneto.piceamobilesdk.common.endpoints.utils.TimeUtils
import com.syneto.piceamobilesdk.common.logger.Log
import com.syneto.piceamobilesdk.diagnostics.wifi.data.WifiState
import com.syneto.piceamobilesdk.diagnostics.wifi.data.WifiTestResult

class WifiTestViewModel(
    val app: Application,
    private val timeout: Int
) : AndroidViewModel(app) {

    /**
     * Null when the device exposes no Wi-Fi service; init then fails the test at once and
     * checkWifiStatus reports DISABLED.
     */
    private val mWifiManager = app.getSystemService(Context.WIFI_SERVICE) as? WifiManager
    private var timer: CountDownTimer? = null

    private var startTime: Long = System.currentTimeMillis()
    private var localResultIssue: List<TestCaseIssue>? = null
    private var errorCode: ErrorCode? = null
    private var timeStamp: String = TimeUtils.getTimeStamp()

    private val _localResult = MutableLiveData<Boolean>()
    val localResult: LiveData<Boolean> = _localResult

    private val _wifiState: MutableLiveData<WifiState> = MutableLiveData()
    val wifiState: LiveData<WifiState> = _wifiState

    private val connectivityManager: ConnectivityManager? =
        app.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager


    /**
     * True only when an active network exists and its capabilities include Wi-Fi transport; a null
     * manager, no active network or missing capabilities all give false.
     */
    private val isWifiNetworkConnected
        get() = connectivityManager?.getNetworkCapabilities(connectivityManager.activeNetwork)
            ?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true


    init {
        // Start test case timer
        startTimer()

        if (mWifiManager == null) {
            // No wifi module in the device
            errorCode = ErrorCode.EDGS_UNKNOWN
            _localResult.setValue(false)
        }
    }
    private fun networkConnected() {
        Log.d(WifiTestViewModel::class.java.name, "Test successful")
        // Cancelling here keeps onFinish from later overwriting the passing result with a timeout
        // failure.
        timer?.cancel()
        _localResult.postValue(true)
        _wifiState.postValue(WifiState.CONNECTED)
    }

    private fun startTimer() {
        timer?.cancel()

        // Ticks every 100 ms but only onFinish acts; a timeout of 30 gives a 30000 ms countdown.
        // Converting to Long before multiplying keeps large second counts from overflowing Int.
        timer = object: CountDownTimer(timeout.toLong() * 1000, 100L) {
            override fun onFinish() {
                Log.d(javaClass.name, "Time out")
                _localResult.setValue(false)
                localResultIssue = listOf(TestCaseIssue.TI_TEST_CASE_TIMEOUT)
                errorCode = ErrorCode.EDGS_UNKNOWN
            }

            override fun onTick(millisUntilFinished: Long) {}
        }.start()
    }

    fun checkWifiStatus() {
        Log.d(WifiTestViewModel::class.java.name, "Test started")
        _wifiState.postValue(if (mWifiManager?.isWifiEnabled == true) WifiState.ENABLED else WifiState.DISABLED)
        if (mWifiManager?.isWifiEnabled == true && isWifiNetworkConnected) {
            networkConnected()
        }
    }

    fun clear() {
        timer?.cancel()
        timer = null
    }

    fun getResult(status:TestCaseStatus? = null): WifiTestResult {
        Log.d(
            WifiTestViewModel::class.java.name,
            "Test Finished: Status: $status localResultIssue: $localResultIssue errorCode: $errorCode"
        )
        val durationTime = TimeUtils.getDurationInS(startTime)
        // An explicit status wins; otherwise a true local result maps to TCR_PASSED, and false or
        // a never-set value maps to TCR_FAILURE.
        val testCaseResult = status ?: if (localResult.getValue() == true) TestCaseStatus.TCR_PASSED else TestCaseStatus.TCR_FAILURE
        return WifiTestResult(
            testCaseResult,
            durationTime,
            timeStamp,
            startTime,
            0,
            errorCode,
            localResultIssue,
            ""
        )

    }

    override fun onCleared() {
        super.onCleared()
        clear()
    }

    /**
     * localResult is not reset here, so the previous run's value stays until the next successful
     * check or timeout replaces it.
     */
    fun restart() {
        startTime = System.currentTimeMillis()
        localResultIssue = null
        errorCode = null
        timeStamp = TimeUtils.getTimeStamp()
        startTimer()
    }
    companion object {
        /**
         * Builds a factory so the timeout can reach the constructor, which a default no-argument
         * factory could not supply.
         */
        fun getFactory(application: Application, timeout: Int): ViewModelProvider.Factory {
            val builder = InitializerViewModelFactoryBuilder()
            builder.addInitializer(
                WifiTestViewModel::class
            ) {
                WifiTestViewModel(application, timeout)
            }
            return builder.build()
        }
    }
}
