package app.mainui

/**
 * Contract for any type exposing a single no-argument refresh call.
 */
interface Refreshable {
    fun refresh()
}
