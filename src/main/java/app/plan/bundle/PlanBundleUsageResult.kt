/*
 * Holds nullable section titles, Shortcut buttons and BundleGroup lists as a CacheableResponse
 * subclass.
 */
package app.plan.bundle

import bg.telenor.mytelenor.ws.beans.CacheableResponse

data class PlanBundleUsageResult(
    val sectionTitle: String?,
    val sectionSubtitle: String?,
    val buttons: List<Shortcut>?,
    val bundleGroup: List<BundleGroup>?
) : CacheableResponse()
