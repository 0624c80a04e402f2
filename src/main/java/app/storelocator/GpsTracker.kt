/*
 * Reads a cached device location once, when an instance is built, and offers a dialog that sends
 * the user to the system location settings. The constructor's init block calls updateLocation,
 * which asks the network provider first and the GPS provider only if that gave nothing. It then
 * fills latitude, longitude and canGetLocation for callers to read. showSettingsAlert keeps the
 * builder of the dialog on screen in a companion field that all instances share, so a second call
 * does not stack another dialog while the first one's activity is still alive.
 */
package app.storelocator

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.provider.Settings
import android.util.Log
import logging.Logger2
import bg.telenor.mytelenor.R
import bg.telenor.mytelenor.activities.MainActivity
import bg.telenor.mytelenor.application.BaseApplication

class GpsTracker(private val context: Context) {
    /**
     * Last fix found by updateLocation; stays null when no enabled provider has a cached fix.
     */
    private var location: Location? = null
    /**
     * Stays 0.0 until a fix is found, so a 0.0/0.0 pair can mean "no location" even when
     * canGetLocation is true.
     */
    var latitude: Double = 0.0
        private set
    var longitude: Double = 0.0
        private set
    /**
     * Set to true as soon as any provider is enabled, even if neither provider has a cached
     * location.
     */
    var canGetLocation = false
        private set

    @SuppressLint("MissingPermission")
    private fun updateLocation(): Location? {
        try {
            // Uses the application context rather than the constructor's context; if the service
            // is not a LocationManager, both provider flags fall back to false.
            val locationManager = BaseApplication.getAppContext()
                .getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            val isGPSEnabled: Boolean = locationManager?.isProviderEnabled(
                LocationManager.GPS_PROVIDER
            ) ?: false

            // Getting network status
            val isNetworkEnabled: Boolean = locationManager?.isProviderEnabled(
                LocationManager.NETWORK_PROVIDER
            ) ?: false
            // With both providers off, canGetLocation stays false and location stays null.
            if (!isGPSEnabled && !isNetworkEnabled) {
                // No location provider is enabled
            } else {
                canGetLocation = true
                if (isNetworkEnabled) {
                    Logger2.log("GPSTracker", "Network")
                    if (locationManager != null) {
                        // Returns only a cached fix and starts no new location request, so it can
                        // be null right after boot or when the provider has not been used.
                        location = locationManager.getLastKnownLocation(
                            LocationManager.NETWORK_PROVIDER
                        )
                        if (location != null) {
                            latitude = location!!.latitude
                            longitude = location!!.longitude
                        }
                    }
                }
                // GPS is tried only when the network provider gave nothing; for example, with both
                // enabled and a cached network fix, the GPS fix is never read.
                if (isGPSEnabled) {
                    if (location == null) {
                        Logger2.log("GPSTracker", "GPS Enabled")
                        if (locationManager != null) {
                            location = locationManager.getLastKnownLocation(
                                LocationManager.GPS_PROVIDER
                            )
                            if (location != null) {
                                latitude = location!!.latitude
                                longitude = location!!.longitude
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure, such as a SecurityException when location permission is missing, is
            // logged and swallowed, so the fields keep whatever was set before it.
            Log.e("Yettel", e.message, e)
        }
        return location
    }

    fun showSettingsAlert() {
        val shown = alertDialogBuilder
        // A recorded builder whose activity is neither finishing nor destroyed counts as a dialog
        // still showing, so the method returns; a stale builder from a dead activity is ignored.
        if (shown != null && !isFromDestroyedActivity(shown)) {
            return
        }
        val builder: AlertDialog.Builder = AlertDialog.Builder(
            context,
            android.R.style.Theme_Material_Light_Dialog_Alert
        )
        builder.setTitle(R.string.turn_on_location_title)
        builder.setMessage(R.string.turn_on_location_message)
        builder.setPositiveButton(R.string.turn_on_location_settings
        ) { dialog, which ->
            (builder.context as? MainActivity)?.launchIntent(
                Intent(
                    Settings.ACTION_LOCATION_SOURCE_SETTINGS
                )
            )
        }
        builder.setNegativeButton(R.string.turn_on_location_cancel
        ) { dialog, which -> dialog.cancel() }
        // Clearing the shared builder on dismiss lets the next call show the dialog again; the
        // builder is recorded only after show succeeds.
        val alertDialog: AlertDialog? = builder.show()
        alertDialog?.setOnDismissListener { dialog -> GpsTracker.alertDialogBuilder = null }
        GpsTracker.alertDialogBuilder = builder
    }

    /**
     * Unwraps ContextWrapper layers until an Activity is reached. If the chain ends at a
     * non-Activity context, it returns false and the dialog counts as live.
     */
    private fun isFromDestroyedActivity(builder: AlertDialog.Builder): Boolean {
        var ctx: Context? = builder.context
        while (ctx is ContextWrapper && ctx !is Activity) {
            ctx = ctx.baseContext
        }
        return ctx is Activity && (ctx.isFinishing || ctx.isDestroyed)
    }

    /**
     * Shared by every GpsTracker, so at most one settings dialog is tracked across the app.
     */
    companion object {
        private var alertDialogBuilder: AlertDialog.Builder? = null
        var isGpsStatusChanged: Boolean = false
    }

    /**
     * The location is resolved only here; the fields never refresh afterwards, so a new instance
     * is needed for a newer fix.
     */
    init {
        updateLocation()
    }
}
