/*
 * Carries a trade-in outcome as an optional error and an untyped success value.
 */
package app.tradein

import errors.TradeInError

data class TradeInWorkflowResult(
    val tradeInError: TradeInError? = null,
    val success: Any? = null
)
