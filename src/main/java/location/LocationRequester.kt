package location

import android.annotation.SuppressLint
import android.app.Activity
import android.location.Location
import android.os.Build
import bg.telenor.mytelenor.kotlin.locationservice.LocationException
import bg.telenor.mytelenor.kotlin.locationservice.ResolvableLocationException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import geo.CurrentLocation

/**
 * Asks the fused location provider for the device's current position. Failures reach the error
 * callback with a status: 1 unknown, 2 the location settings can be changed by the user (the
 * exception carries the request to show), 3 the location settings are unavailable, 4 no location.
 * The caller holds the location permission.
 */
class LocationRequester(private val activity: Activity) {

    @SuppressLint("MissingPermission")
    fun requestLocation(
        maxUpdateAgeMillis: Long,
        priority: Int,
        onResult: (CurrentLocation) -> Unit,
        onError: (LocationException) -> Unit
    ) {
        val request = CurrentLocationRequest.Builder()
            .setMaxUpdateAgeMillis(maxUpdateAgeMillis)
            .setPriority(priority)
            .build()
        LocationServices.getFusedLocationProviderClient(activity)
            .getCurrentLocation(request, null)
            .addOnSuccessListener { location: Location? ->
                if (location == null) {
                    onError(LocationException("no location", null, STATUS_NO_LOCATION))
                } else {
                    onResult(location.toCurrentLocation())
                }
            }
            .addOnFailureListener { e -> onError(LocationException(e.message, e, STATUS_UNKNOWN)) }
    }

    /**
     * Checks first that the location settings allow the request; only then asks for the position.
     */
    fun requestWithSettingsCheck(
        maxUpdateAgeMillis: Long,
        priority: Int,
        onResult: (CurrentLocation) -> Unit,
        onError: (LocationException) -> Unit
    ) {
        val settings = LocationSettingsRequest.Builder()
            .addLocationRequest(LocationRequest.Builder(priority, maxUpdateAgeMillis).build())
            .build()
        LocationServices.getSettingsClient(activity)
            .checkLocationSettings(settings)
            .addOnSuccessListener { requestLocation(maxUpdateAgeMillis, priority, onResult, onError) }
            .addOnFailureListener { e ->
                if (e is ResolvableApiException) {
                    onError(ResolvableLocationException(e.message, e, e.resolution))
                } else {
                    onError(LocationException(e.message, e, STATUS_SETTINGS_UNAVAILABLE))
                }
            }
    }

    private fun Location.toCurrentLocation(): CurrentLocation {
        val mocked = if (Build.VERSION.SDK_INT >= 31) isMock else @Suppress("DEPRECATION") isFromMockProvider
        return CurrentLocation(latitude, longitude, accuracy, mocked)
    }

    companion object {
        const val STATUS_UNKNOWN = 1
        const val STATUS_SETTINGS_UNAVAILABLE = 3
        const val STATUS_NO_LOCATION = 4
    }
}
