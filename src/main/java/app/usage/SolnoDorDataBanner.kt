/*
 * Describes one banner; amountRemaining may be null, while showUnlimited defaults to false and
 * flags to an empty list, so callers may omit both.
 */
package app.usage

data class SolnoDorDataBanner(
    val type: String,
    val amountRemaining: String?,
    val unit: String,
    val name: String,
    val usedPercentage: Int,
    val expiryDateTime: String,
    val showUnlimited: Boolean = false,
    val isPinned: Boolean,
    val flags: List<FlagBox> = emptyList(),
)
