package app.garlerel

import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

data class HeaderIcon(
        val id: Int? = null,
        val icon: String? = null,
        val analyticsName: String? = null,
        val actionItem: DaldaVexAction? = null
) {
    /**
     * Prints under the GarleRelIcon label, not HeaderIcon; every field may be null.
     */
    override fun toString(): String {
        return "GarleRelIcon(id=$id, icon=$icon, analyticsName=$analyticsName, actionItem=$actionItem)"
    }
}
