/*
 * Pairs a type label with the bundle usage entries grouped under it.
 */
package app.plan.bundle

data class BundleGroup(
    val type: String,
    val bundleUsage: List<BundleUsage>
)
