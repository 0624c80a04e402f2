/*
 * Maps a plan-params extras response wrapper to a RenteZoModel wrapper and passes failure and
 * backend-error cases through unchanged. Success results go through toRenteZoModel, which reads
 * the card, fee and CTA button.
 */
package app.tariff

import app.core.ResponseWrapper
import daldavex.action.ActionHandler
import planparams.PlanParamsExtrasResponse
import planparams.PlanParamsExtrasResult

private const val VIEW_ALL_BUTTON_PARAMETERS_MAX_NUMBER = 4

/**
 * A Success whose response or result is null stays a Success that wraps null. The failure payloads
 * are carried into new wrappers of the same kind.
 */
fun ResponseWrapper<PlanParamsExtrasResponse>.toRenteZo(
    parameterMyPlanHyperLinkCustomConstructor: ActionHandler,
    viewAllMyPlanHyperLinkCustomConstructor: ActionHandler
): ResponseWrapper<RenteZoModel> =
    when (this) {
        is ResponseWrapper.Success -> ResponseWrapper.Success(
            this.response
                ?.result
                ?.toRenteZoModel(
                    parameterMyPlanHyperLinkCustomConstructor,
                    viewAllMyPlanHyperLinkCustomConstructor,
                )
        )

        is ResponseWrapper.Fail ->
            ResponseWrapper.Fail(
                webRequestFailure = this.webRequestFailure
            )

        is ResponseWrapper.BackendError ->
            ResponseWrapper.BackendError(
                statusResponse = this.statusResponse,
            )
    }

/**
 * Card title and text become title and duration. Fee and ctaBtn go through their own mappers,
 * which give null when the source is null or lacks what they need.
 */
fun PlanParamsExtrasResult.toRenteZoModel(
    parameterMyPlanHyperLinkCustomConstructor: ActionHandler,
    viewAllMyPlanHyperLinkCustomConstructor: ActionHandler
): RenteZoModel =
    RenteZoModel(
        title = this.card?.title,
        duration = this.card?.text,
        parameters = null,
        brareTraSection = null,
        viewAllButtonHyperLinkCustom = null,
        torteDexSection = this.fee?.toTorteDexSection(),
        button = this.ctaBtn?.toRenteZoButton()
    )
