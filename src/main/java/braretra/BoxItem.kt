/*
 * One display box; the defaults give an empty box with no image, slot or status details.
 */
package braretra

import app.slots.Slot
import app.slots.SlotStatusConfigDetails

data class BoxItem(
    val isEmpty: Boolean = true,
    val image: String? = null,
    val slot: Slot? = null,
    val slotStatusConfigDetails: SlotStatusConfigDetails? = null
)
