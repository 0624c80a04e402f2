/*
 * Holds a mutable label with an optional start icon and end-icon list.
 */
package app.tariff

data class BrareTraSection(
    var startIcon: String?,
    var label: String,
    var endIcons: List<String>?,
)
