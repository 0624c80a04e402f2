package app.slots

/**
 * One digital-service slot of the plan: its status ("occupied" when a service fills it) and image.
 */
data class Slot(
    val status: String?,
    val image: String?
)
