package paymentstate

import app.core.ResponseWrapper
import app.plan.bundle.PlanBundleUsageResponse
import app.planservice.PlanServiceDetailsResponse
import flow2.g_2
import britevan.BriteVanResponse
import planparams.PlanParamsExtrasResponse
import plan.braretra.PlanBrareTraResponse

/**
 * Each stream holds a nullable wrapper, so consumers must handle a missing response as well as a
 * wrapped one.
 */
interface PaymentStateSource {
    val history: g_2<ResponseWrapper<PlanBundleUsageResponse>?>
    val notices: g_2<ResponseWrapper<BriteVanResponse>?>;
    val offers: g_2<ResponseWrapper<PlanParamsExtrasResponse>?>;
    val promotions: g_2<ResponseWrapper<PlanBrareTraResponse>?>;
    val walletInfo: g_2<ResponseWrapper<PlanServiceDetailsResponse>?>;

    val isRefreshing: Boolean

    val isVisible: Boolean

    val isSelected: Boolean

    val isExpanded: Boolean

    val isEnabled: Boolean
}
