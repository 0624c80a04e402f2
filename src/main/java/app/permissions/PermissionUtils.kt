package app.permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * The location permissions that the store locator asks for, and whether they are granted.
 */
object PermissionUtils {
    fun locationPermissions() = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    /**
     * Fine location is what the map's "my location" needs; without a context nothing is granted.
     */
    @JvmStatic
    fun hasLocationPermission(context: Context?) = context != null &&
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
}
