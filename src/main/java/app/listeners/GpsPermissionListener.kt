package app.listeners

/**
 * Told whether the user switched the device location on from the location settings screen.
 */
interface GpsPermissionListener {
    fun onGpsPermissionResult(isActivated: Boolean)
}
