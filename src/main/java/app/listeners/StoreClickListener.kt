package app.listeners

import bg.telenor.mytelenor.ws.beans.ShopLocation

/**
 * Taps on the store list: a store row, and the operator's general phone and web site rows.
 */
interface StoreClickListener {
    fun onStoreClick(shopLocation: ShopLocation?)

    fun onPhoneClick()

    fun onSiteClick()
}
