package permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Permission checks of the screens that use the camera or the device's location.
 */
object LocationPermissionUtil {

    private val LOCATION_PERMISSIONS = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    @JvmStatic
    fun hasPermission(context: Context?, permission: String): Boolean =
        context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * Fine or coarse location is enough.
     */
    @JvmStatic
    fun hasLocationPermission(context: Context?): Boolean = LOCATION_PERMISSIONS.any { hasPermission(context, it) }

    /**
     * The permissions a location request asks for (a fresh array each time).
     */
    @JvmStatic
    fun getLocationPermissions(): Array<String> = LOCATION_PERMISSIONS.copyOf()
}
