/*
 * Holds one detailed drawer item, where only backgroundColor may be null and the button is
 * required.
 */
package app.model.tab

data class DetailedData(
    val id: Int,
    val visualType: String,
    val image: String,
    val title: String,
    val subtitle: String,
    val button: ButtonData,
    val analyticsName: String,
    val backgroundColor: String?,
    val textColor: String
)
