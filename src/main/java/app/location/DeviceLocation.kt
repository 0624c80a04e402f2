/*
 * Holds one location fix: coordinates, accuracy and a mocked flag.
 */
package app.location

data class DeviceLocation(
    val latitude: Double,
    val longitute: Double,
    val accuracy: Double,
    val isMocked: Boolean,
)
