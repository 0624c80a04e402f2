package services2

import braretra.ServiceItem

/**
 * Click listener for service's component items
 *
 */
interface ServiceClickListener {

    /**
     * Called with the item of the services list row that was tapped.
     */
    fun onServiceClick(serviceItem: ServiceItem)
}
