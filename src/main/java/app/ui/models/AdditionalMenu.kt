/*
 * Gson-mapped menu section with its tiles; isExpanded is the only var, so its open state can be
 * changed after parsing.
 */
package app.ui.models

import com.google.gson.annotations.SerializedName
import bg.telenor.mytelenor.ws.beans.MenuTile

data class AdditionalMenu(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("visualType") val visualType: String,
    @SerializedName("isExpanded") var isExpanded: Boolean,
    @SerializedName("additionalMenuItems")val additionalMenuItems: List<MenuTile>,
)
