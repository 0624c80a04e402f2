/*
 * Builds LocationData from a Location's coordinates, accuracy and speed in metres per second.
 */
package app.extensions

import android.location.Location
import app.geo.LocationExtras
import app.location.LocationData

fun Location.toLocationData(): LocationData {
    val speedMetersPerSecond = LocationExtras.speedMetersPerSecond(this)
    return LocationData(this.latitude, this.longitude, this.accuracy, speedMetersPerSecond)
}
