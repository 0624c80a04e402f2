package paymentstate

import app.core.ResponseWrapper
import app.plan.bundle.PlanBundleUsageResponse
import app.planservice.PlanServiceDetailsResponse
import kotlinx.coroutines.flow.Flow
import britevan.BriteVanResponse
import planparams.PlanParamsExtrasResponse
import plan.braretra.PlanBrareTraResponse

/**
 * Each stream holds a nullable wrapper, so consumers must handle a missing response as well as a
 * wrapped one.
 */
interface PaymentStateSource {
    val history: Flow<ResponseWrapper<PlanBundleUsageResponse>?>
    val notices: Flow<ResponseWrapper<BriteVanResponse>?>;
    val offers: Flow<ResponseWrapper<PlanParamsExtrasResponse>?>;
    val promotions: Flow<ResponseWrapper<PlanBrareTraResponse>?>;
    val walletInfo: Flow<ResponseWrapper<PlanServiceDetailsResponse>?>;

    val isRefreshing: Boolean

    val isVisible: Boolean

    val isSelected: Boolean

    val isExpanded: Boolean

    val isEnabled: Boolean
}
