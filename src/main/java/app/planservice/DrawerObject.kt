/*
 * Describes drawer content as a button label, title, icon and text, plus up to two ButtonAction
 * entries, all nullable.
 */
package app.planservice

data class DrawerObject(
    val btnLabel: String?,
    val title: String?,
    val icon: String?,
    val text: String?,
    val primaryBtn: ButtonAction?,
    val secondaryBtn: ButtonAction?
) {
    override fun toString(): String {
        return "DrawerObject(btnLabel=$btnLabel, title=$title, icon=$icon, text=$text, primaryBtn=$primaryBtn, secondaryBtn=$secondaryBtn)"
    }
}
