/*
 * Groups a nullable section title, subtitle, add button, and slot, digital-service and no-data
 * items on a CacheableResponse base.
 */
package plan.braretra

import bg.telenor.mytelenor.ws.beans.CacheableResponse

data class PlanBrareTraResult(
    val sectionTitle: String?,
    val sectionSubtitle: String?,
    val addBtn: Button?,
    val slotItem: SlotItem?,
    val digitalServiceItem: DigitalServiceItem?,
    val noDataItem: NoDataItem?
) : CacheableResponse()
