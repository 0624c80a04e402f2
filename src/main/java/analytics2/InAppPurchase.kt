/*
 * Holds one in-app purchase event's name, amount and currency.
 */
package analytics2

import java.util.Currency

data class InAppPurchase(val eventName: String, val amount: Double, val currency: Currency)
