package app.slots

/**
 * Details of a slot status; a box carries them as the backend sends them.
 */
class SlotStatusConfigDetails
