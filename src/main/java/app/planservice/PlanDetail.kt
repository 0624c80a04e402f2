/*
 * One named plan row with a PlanDetailValue and an optional DrawerObject.
 */
package app.planservice

data class PlanDetail(
    val name: String?,
    val value: PlanDetailValue?,
    val info: DrawerObject?
) {
    override fun toString(): String {
        return "PlanDetail(name=$name, value=$value, info=$info)"
    }
}
