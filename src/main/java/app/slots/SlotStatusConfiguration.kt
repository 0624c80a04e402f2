package app.slots

/**
 * The display details that the backend gives for every slot in one status.
 */
data class SlotStatusConfiguration(
    val status: String?,
    val details: SlotStatusConfigDetails?
)
