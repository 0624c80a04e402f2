package app.slots

import app.digital.DigitalService
import com.google.gson.annotations.SerializedName

/**
 * Details of a slot status; a box carries them as the backend sends them. The digital services
 * screen shows them in the slot's dialog: a title and icon, the availability text (with the
 * slot's service name in place of its placeholder), attention and info texts, the services that
 * can fill the slot and the text of the button that confirms the slot.
 */
class SlotStatusConfigDetails {
    @SerializedName("title")
    val title: String? = null

    @SerializedName("icon")
    val icon: String? = null

    @SerializedName("availabilityText")
    val availabilityText: String? = null

    @SerializedName("attentionText")
    val attentionText: String? = null

    @SerializedName("infoText")
    val infoText: String? = null

    @SerializedName("servicesButtonText")
    val servicesButtonText: String? = null

    @SerializedName("services")
    val services: List<DigitalService>? = null
}
