package app.inboxdetail

import app.inbox.Banner

/**
 * One row of an inbox message's detail list, in the order the message content gives them.
 */
sealed class InboxDetailItem {
    data class BannerItem(val banner: Banner) : InboxDetailItem()
    data class DateLabelItem(val label: String, val showNoMarginTop: Boolean) : InboxDetailItem()
    data class TitleItem(val title: String) : InboxDetailItem()
    data class TextItem(val text: String) : InboxDetailItem()
}
