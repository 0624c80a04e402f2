/*
 * Holds a bottom sheet's title and the ordered rows it lists.
 */
package servicedetails

data class ServiceDetailsBottomSheetData(
    val title: String,
    val items: List<ServiceDetailsBottomSheetListItem>,
)
