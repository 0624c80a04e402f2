package app.slots

import com.google.gson.annotations.SerializedName

/**
 * One digital-service slot of the plan: its status ("occupied" when a service fills it) and image.
 * The digital services screen also shows the service filling it (name and icon) and the status's
 * text and icon; a confirmed slot opens its service by the slot's id, name and type.
 */
data class Slot(
    val status: String?,
    val image: String?
) {
    @SerializedName("id")
    val id: String? = null

    @SerializedName("name")
    val name: String? = null

    @SerializedName("type")
    val type: String? = null

    @SerializedName("serviceName")
    val serviceName: String? = null

    @SerializedName("serviceIcon")
    val serviceIcon: String? = null

    @SerializedName("statusText")
    val statusText: String? = null

    @SerializedName("statusIcon")
    val statusIcon: String? = null
}
