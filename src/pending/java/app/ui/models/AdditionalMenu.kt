package app.ui.models

import Ah.c_2
import bg.telenor.mytelenor.ws.beans.MenuTile

/**
 * isExpanded is a var, so it can change without copying.
 */
data class AdditionalMenu(
    @c_2("id") val id: String,
    @c_2("name") val name: String,
    @c_2("visualType") val visualType: String,
    @c_2("isExpanded") var isExpanded: Boolean,
    @c_2("additionalMenuItems")val additionalMenuItems: List<MenuTile>,
)
