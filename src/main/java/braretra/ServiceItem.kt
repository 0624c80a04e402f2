package braretra

import bg.telenor.mytelenor.ws.beans.ActionItem

/**
 * One digital service in the status list: its name and status, the title shown under its icon, the
 * icon and the ring drawn around it; its type and action open the service.
 */
class ServiceItem(
    val name: String? = null,
    val status: String? = null,
    val title: String? = null,
    val iconUrl: String? = null,
    val ringUrl: String? = null
) : ActionItem()
