/*
 * Pairs each mode with a string name and an integer id, so callers can look a mode up by its name
 * and read its id.
 */
package app.ui.display

enum class SpinnerMode(
    private val typeName: String?,
    private val typeId: Int
) {
    BOXED(typeName = "boxed", typeId = 1),
    DROPDOWN(typeName = "dropdown", typeId = 2),
    STANDALONE(typeName = "standAlone", typeId = 3);

    fun getTypeId(): Int = typeId

    companion object {
        fun fromTypeName(type: String): SpinnerMode? {
            // The match is exact and case-sensitive: "standAlone" gives STANDALONE, but
            // "standalone" gives null.
            return entries.firstOrNull { it.typeName == type }
        }
    }
}
