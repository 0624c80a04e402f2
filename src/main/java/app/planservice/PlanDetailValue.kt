/*
 * Pairs a type string with a nullable TextObject and DrawerObject; toString prints all three.
 */
package app.planservice

data class PlanDetailValue(
    val type: String?,
    val textObject: TextObject?,
    val drawerObject: DrawerObject?
) {
    override fun toString(): String {
        return "PlanDetailValue(type=$type, textObject=$textObject, drawerObject=$drawerObject)"
    }
}
