/*
 * Section screen data built by BrareTraMapper; each nullable field stays null when the matching
 * response part is missing.
 */
package braretra

import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

data class BrareTraData(
    val title: String,
    val addButtonLabel: String?,
    val addButtonActionItem: DaldaVexAction?,
    val digitalServiceItems: List<DigitalServiceItem>,
    val noDataItem: NoDataItem?,
    val boxesCard: BoxesCard?,
    val brareTraTitle: String?
)
