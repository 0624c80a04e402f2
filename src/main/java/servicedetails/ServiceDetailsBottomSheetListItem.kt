/*
 * One row of the service details sheet: an icon reference and a display name.
 */
package servicedetails

data class ServiceDetailsBottomSheetListItem(
    val icon: String,
    val name: String,
)
