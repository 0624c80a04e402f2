/*
 * Detailed entry whose button is always required, while backgroundColor may be null.
 */
package app.model

public data class DetailedResult(
    val id: Int,
    val visualType: String,
    val image: String,
    val title: String,
    val subtitle: String,
    val button: ButtonResult,
    val analyticsName: String,
    val backgroundColor: String?,
    val textColor: String
)
