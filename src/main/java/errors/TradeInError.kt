package errors

/**
 * Why a trade-in flow ended without a result: the flow's error code and its readable label.
 */
data class TradeInError(
    val code: Int,
    val message: String,
)
