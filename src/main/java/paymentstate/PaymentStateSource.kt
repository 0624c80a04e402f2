/*
 * Exposes several plan and payment responses as flows, each paired with a flag telling whether its
 * work is running. Each emitted wrapper is nullable, so collectors must handle null values.
 */
package paymentstate

import app.core.ResponseWrapper
import app.plan.bundle.PlanBundleUsageResponse
import app.planservice.PlanServiceDetailsResponse
import kotlinx.coroutines.flow.Flow
import britevan.BriteVanResponse
import planparams.PlanParamsExtrasResponse
import plan.braretra.PlanBrareTraResponse

interface PaymentStateSource {
    val planBundleUsage: Flow<ResponseWrapper<PlanBundleUsageResponse>?>
    val briteVan: Flow<ResponseWrapper<BriteVanResponse>?>;
    val planParamsExtras: Flow<ResponseWrapper<PlanParamsExtrasResponse>?>;
    val planBrareTra: Flow<ResponseWrapper<PlanBrareTraResponse>?>;
    val planServiceDetails: Flow<ResponseWrapper<PlanServiceDetailsResponse>?>;

    /**
     * The running flags are plain properties, read on demand rather than observed like the flows.
     */
    val isPlanParamsExtrasRunning: Boolean

    val isPlanBundleUsageRunning: Boolean

    val isBriteVanRunning: Boolean

    val isPlanBrareTraRunning: Boolean

    val isPlanServiceDetailsRunning: Boolean
}
