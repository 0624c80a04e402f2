/*
 * Converts a wrapped plan bundle usage response into wrapped SolnoDorData. Failure and
 * backend-error cases carry their payload across unchanged. On success, the result's section
 * title, its first button as a shortcut, its subtitle, its second button mapped with the given
 * ActionHandler, and its bundle groups run through OfferMapper are packed into one SolnoDorData.
 */
package app.offers.mapper

import app.core.ResponseWrapper
import app.plan.bundle.PlanBundleUsageResponse
import app.plan.bundle.PlanBundleUsageResult
import app.usage.SolnoDorData
import titleinfo.map
import daldavex.action.ActionHandler

object ResponseMapper {

    private fun PlanBundleUsageResult.toDetails(myPlanHyperLinkCustomConstructor: ActionHandler) =
        SolnoDorData(
            sectionTitle.orEmpty(),
            buttons?.getOrNull(0)?.let(ShortcutMapper::toShortcut),
            sectionSubtitle,
            buttons?.getOrNull(1)?.map(myPlanHyperLinkCustomConstructor),
            bundleGroup?.let(OfferMapper::mapBundleGroups).orEmpty()
        )

    fun mapResponse(
        responseWrapper: ResponseWrapper<PlanBundleUsageResponse>,
        myPlanHyperLinkCustomConstructor: ActionHandler
    ): ResponseWrapper<SolnoDorData?> =
        when (responseWrapper) {
            is ResponseWrapper.Success -> ResponseWrapper.Success(responseWrapper.response?.result?.let {
                // A null response or result still yields Success, holding null rather than a
                // failure.
                it.toDetails(myPlanHyperLinkCustomConstructor)
            })
            is ResponseWrapper.Fail -> ResponseWrapper.Fail(responseWrapper.webRequestFailure)
            is ResponseWrapper.BackendError -> ResponseWrapper.BackendError(responseWrapper.statusResponse)
        }
}
