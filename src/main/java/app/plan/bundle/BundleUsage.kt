/*
 * Holds one bundle's title, nullable amounts, unit, used percentage, expiry text and nullable
 * display flags.
 */
package app.plan.bundle

data class BundleUsage(
    val title: String,
    val amountInitial: String?,
    val amountRemaining: String?,
    val usedPercentage: Int,
    val unit: String,
    val isPinned: Boolean?,
    val expiryDateTime: String,
    val showUnlimited: Boolean?
)
