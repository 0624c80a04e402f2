package geo

/**
 * The device's position as a location request found it; [isMocked] when a mock provider gave it.
 */
data class CurrentLocation(
    val latitude: Double,
    val longitude: Double,
    val accuracy: Float,
    val isMocked: Boolean
)
