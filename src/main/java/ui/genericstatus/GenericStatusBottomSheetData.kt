/*
 * Holds the title, drawable icon, message and optional button labels for a status sheet.
 */
package ui.genericstatus

import androidx.annotation.DrawableRes

data class GenericStatusBottomSheetData(
    val title: String,
    @DrawableRes val icon: Int,
    val message: String,
    val primaryButtonLabel: String?,
    val secondaryButtonLabel: String?,
)
