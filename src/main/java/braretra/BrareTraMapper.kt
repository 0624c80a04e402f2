/*
 * Turns a plan result into BrareTraData. Missing titles and texts become empty strings, and
 * missing lists become empty lists. The public map extension reads each optional part of the
 * result. It passes slots and shortcuts to private helpers, which build the box card and the
 * service items.
 */
package braretra

import plan.braretra.PlanBrareTraResult
import plan.braretra.Shortcut
import plan.braretra.SlotItem

object BrareTraMapper {
    
    private fun mapBoxes(slotItem: SlotItem?): BoxesCard? {
        
        slotItem?: return null
        
        val title = slotItem.slotsInfoText ?: ""
        val images = slotItem.slotsInfoIcons ?: emptyList()
        
        // Each slot takes the details of the first status configuration whose status equals its
        // own; with no match, the details stay null.
        val boxes = slotItem.slots?.map { slot ->
            
            val config = slotItem.slotsStatusConfigurations
                ?.find { it.status == slot.status }
            
            // Every status other than "occupied" marks the box empty.
            BoxItem(
                isEmpty = slot.status != "occupied",
                image = slot.image,
                slot = slot,
                slotStatusConfigDetails = config?.details
            )
        } ?: emptyList()
        
        return BoxesCard(
            title = title,
            images = images,
            boxes = boxes
        )
    }
    
    
    private fun mapServiceItems(shortcuts: List<Shortcut>?): List<DigitalServiceItem> {
        // Null shortcuts give an empty list, not null.
        return shortcuts?.map {
            DigitalServiceItem(
                name = it.content.title,
                serviceListThumbnail = it.content.img,
                actionItem = it.actionItem
            )
        } ?: emptyList()
    }
    
    fun PlanBrareTraResult.map(): BrareTraData {
        
        val addBtn = this.addBtn
        val digitalServiceItem = this.digitalServiceItem
        val noData = this.noDataItem
        
        return BrareTraData(
            title = this.sectionTitle ?: "",
            addButtonLabel = addBtn?.label,
            addButtonActionItem = addBtn?.actionItem,
            digitalServiceItems = mapServiceItems(digitalServiceItem?.digitalServiceShortcuts),
            noDataItem = noData?.let {
                NoDataItem(
                    message = it.noDataInfoText ?: "",
                    icon = it.noDataInfoIcon
                )
            },
            boxesCard = mapBoxes(this.slotItem),
            brareTraTitle = digitalServiceItem?.digitalServiceInfoText
        )
    }
}
