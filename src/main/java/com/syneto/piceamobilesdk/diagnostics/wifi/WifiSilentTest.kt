/*
 * Runs the Wi-Fi check without UI by tying the activity-scoped WifiTestViewModel to a lifecycle
 * and reporting one WifiTestResult through the callback. Construction registers the lifecycle
 * observer and the localResult observer. ON_START registers a receiver for connectivity and Wi-Fi
 * state broadcasts, and each broadcast asks the view model to re-check status. ON_STOP unregisters
 * that receiver. When localResult emits, the outcome goes to the callback and every registration
 * is torn down, as it also is on ON_DESTROY.
 */
package com.syneto.piceamobilesdk.diagnostics.wifi

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.syneto.piceamobilesdk.common.constants.TestCaseStatus
import com.syneto.piceamobilesdk.diagnostics.wifi.data.WifiTestResult
import com.syneto.piceamobilesdk.diagnostics.wifi.ui.WifiTestViewModel

class WifiSilentTest(
    val activity: AppCompatActivity,
    val lifecycleOwner: LifecycleOwner,
    val result: (WifiTestResult) -> Unit
) : LifecycleEventObserver {
    private val wifiFactory = WifiTestViewModel.getFactory(activity.application, 5)
    /**
     * Scoped to the activity's viewModelStore, so lookups from the same activity get the same
     * WifiTestViewModel instance while it lives.
     */
    private val viewModel: WifiTestViewModel = ViewModelProvider(
        activity.viewModelStore, wifiFactory
    )[WifiTestViewModel::class.java]

    private val wifiBroadcastState = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) = viewModel.checkWifiStatus()
    }

    // Guards against unregistering a receiver that is not registered
    private var isReceiverRegistered = false

    /**
     * A null value is treated like false, so anything but true reports TCR_FAILURE.
     */
    private val resultObserver = Observer<Boolean?> { success ->
            val testResult = when (success) {
                true -> viewModel.getResult(TestCaseStatus.TCR_PASSED)
                else -> viewModel.getResult(TestCaseStatus.TCR_FAILURE)
            }
            result.invoke(testResult)
            // Teardown right after invoking the callback means later emissions no longer reach it.
            onDestroy()
    }

    init {
        lifecycleOwner.lifecycle.addObserver(this)
        viewModel.localResult.observe(lifecycleOwner, resultObserver)
    }

    private fun onDestroy() {
        viewModel.localResult.removeObserver(resultObserver)
        viewModel.clear()
        unregisterBroadcast()
        lifecycleOwner.lifecycle.removeObserver(this)
    }

    private fun registerBroadcast() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        activity.registerReceiver(wifiBroadcastState, intentFilter)
        isReceiverRegistered = true
    }

    private fun unregisterBroadcast() {
        if (!isReceiverRegistered) return
        activity.unregisterReceiver(wifiBroadcastState)
        isReceiverRegistered = false
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // Broadcasts are only received while the owner is started, and a start after a stop
            // registers again.
            Lifecycle.Event.ON_START -> registerBroadcast()
            Lifecycle.Event.ON_STOP -> unregisterBroadcast()
            Lifecycle.Event.ON_DESTROY -> onDestroy()
            else -> {}
        }
    }
}
