package app.ui.models

import Ah.c_2
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

/**
 * Every field is nullable, and colors are kept as plain strings.
 */
data class HeaderNotification(
    @c_2("title") val title: String?,
    @c_2("titleColor") val titleColor: String?,
    @c_2("text") val text: String?,
    @c_2("textColor") val textColor: String?,
    @c_2("backgroundColor") val backgroundColor: String?,
    @c_2("icon") val icon: String?,
    @c_2("actionItem") val actionItem: DaldaVexAction?,
)
