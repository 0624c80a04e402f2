/*
 * Holds the top-level drawer data; selectedTabId is nullable, and the elements keep their mapped
 * order.
 */
package app.model.tab

data class ServicesBottomDrawerData(
    val id: Int,
    val title: String,
    val subtitle: String,
    val selectedTabId: Int?,
    val bottomDrawerElements: List<BottomDrawerElementData>
)
