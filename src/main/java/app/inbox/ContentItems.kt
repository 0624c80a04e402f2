/*
 * Flattens content into ordered detail-screen items: header banner, date label, title, then each
 * section's banner and text, skipping absent parts.
 */
package app.inbox

import app.inboxdetail.InboxDetailItem

fun Content.toListItems(): List<InboxDetailItem> {
    val items = mutableListOf<InboxDetailItem>()

    header?.let { items.add(InboxDetailItem.BannerItem(it)) }

    if (detailDateLabel != null) {
        // True when neither the header nor any section carries a banner
        val showNoMarginTop = sections?.firstOrNull { it.banner != null } == null && header == null
        items.add(InboxDetailItem.DateLabelItem(detailDateLabel, showNoMarginTop))
    }

    if (title != null) {
        items.add(InboxDetailItem.TitleItem(title))
    }

    // Within each section the banner comes before its text, and a section with neither adds
    // nothing.
    sections?.forEach { section ->
        section.banner?.let { items.add(InboxDetailItem.BannerItem(it)) }
        section.text?.let { items.add(InboxDetailItem.TextItem(it)) }
    }

    return items
}
