package myplan.data

import android.content.Context
import app.core.BaseManager
import app.core.ResponseWrapper
import app.planservice.PlanServiceDetailsResponse
import app.plan.bundle.PlanBundleUsageResponse
import tasks.Task
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.channelFlow
import paymentstate.PaymentStateSource
import britevan.BriteVanResponse
import planparams.PlanParamsExtrasResponse
import plan.braretra.PlanBrareTraResponse
import tasks.BackgroundTask
import tasks.ApiCallback
import errors.ApiError
import errors.ServerError

/**
 * Each getter returns a cold flow that starts one request per collection, emits exactly one
 * ResponseWrapper and then completes. Each request kind keeps its running task in one field.
 */
internal class MyPlanRepository(context: Context) : BaseManager(context), PaymentStateSource {
    /**
     * Each field is non-null from the moment its request starts until that flow closes or its
     * collector cancels. A later collection of the same flow replaces the stored task.
     */
    private var planServiceDetails: BackgroundTask<*>? = null
    private var planParamsExtras: BackgroundTask<*>? = null
    private var briteVan: BackgroundTask<*>? = null
    private var planBundleUsage: BackgroundTask<*>? = null
    private var planBrareTra: BackgroundTask<*>? = null

    /**
     * Nothing is requested until the flow is collected. The request starts inside the producer, so
     * every collector triggers its own network call.
     */
    override val walletInfo: Flow<ResponseWrapper<PlanServiceDetailsResponse>> get() = channelFlow {
        var task: BackgroundTask<*>? = null
        object : Task() {
            override fun execute() {
                planServiceDetails =
                    apiService.getPlanServiceDetails(object : ApiCallback<PlanServiceDetailsResponse>(context, dialogNavigator, errorHandler) {
                        override fun onApiError(error: ApiError?) {
                            // Sending before close() ensures the error value reaches the
                            // collector. trySend does not suspend, which suits this callback, and
                            // the one value fits the default channel buffer.
                            trySend(ResponseWrapper.BackendError(error))
                            super.onApiError(error)
                            close()
                        }

                        override fun onServerError(error: ServerError?) {
                            trySend(ResponseWrapper.Fail(error))
                            super.onServerError(error)
                            close()
                        }

                        override fun onResult(result: PlanServiceDetailsResponse?) {
                            // On success the base callback runs before the value is sent. On the
                            // error paths the value is sent first.
                            super.onResult(result)
                            trySend(ResponseWrapper.Success(result))
                            // Closing here ends the flow after its single value and lets
                            // awaitClose below return.
                            close()
                        }
                    }).also { task = it }
            }
        }.execute()
        // awaitClose keeps the producer alive until a callback closes the channel. Its block runs
        // after that close and also when the collector cancels early, so the task is released on
        // both paths.
        awaitClose { if (planServiceDetails === task) cancelPlanServiceDetails() else task?.cancel(true) }
    }

    /**
     * Clearing the field after cancelling makes isEnabled() report false once this flow has ended.
     */
    private fun cancelPlanServiceDetails() {
        planServiceDetails?.cancel(true)
        planServiceDetails = null
    }

    /**
     * Same single-response pattern as getWalletInfo, with planParamsExtras as the tracked task.
     */
    override val offers: Flow<ResponseWrapper<PlanParamsExtrasResponse>> get() = channelFlow {
        var task: BackgroundTask<*>? = null
        object : Task() {
            override fun execute() {
                planParamsExtras =
                    apiService.getPlanParamsExtras(object : ApiCallback<PlanParamsExtrasResponse>(context, dialogNavigator, errorHandler) {
                        override fun onApiError(error: ApiError) {
                            trySend(ResponseWrapper.BackendError(error))
                            super.onApiError(error)
                            close()
                        }

                        override fun onServerError(error: ServerError) {
                            trySend(ResponseWrapper.Fail(error))
                            super.onServerError(error)
                            close()
                        }

                        override fun onResult(result: PlanParamsExtrasResponse) {
                            super.onResult(result)
                            trySend(ResponseWrapper.Success(result))
                            close()
                        }
                    }).also { task = it }
            }
        }.execute()
        awaitClose { if (planParamsExtras === task) cancelPlanParamsExtras() else task?.cancel(true) }
    }

    private fun cancelPlanParamsExtras() {
        planParamsExtras?.cancel(true)
        planParamsExtras = null
    }

    override val notices: Flow<ResponseWrapper<BriteVanResponse>> get() = channelFlow {
        var task: BackgroundTask<*>? = null
        object : Task() {
            override fun execute() {
                briteVan =
                    apiService.getBriteVan(object : ApiCallback<BriteVanResponse>(context, dialogNavigator, errorHandler) {
                        override fun onApiError(error: ApiError) {
                            trySend(ResponseWrapper.BackendError(error))
                            super.onApiError(error)
                            close()
                        }

                        override fun onServerError(error: ServerError) {
                            trySend(ResponseWrapper.Fail(error))
                            super.onServerError(error)
                            close()
                        }

                        override fun onResult(result: BriteVanResponse) {
                            super.onResult(result)
                            trySend(ResponseWrapper.Success(result))
                            close()
                        }
                    }).also { task = it }
            }
        }.execute()
        awaitClose { if (briteVan === task) cancelBriteVan() else task?.cancel(true) }
    }

    private fun cancelBriteVan() {
        briteVan?.cancel(true)
        briteVan = null
    }

    override val history: Flow<ResponseWrapper<PlanBundleUsageResponse>> get() = channelFlow {
        var task: BackgroundTask<*>? = null
        object : Task() {
            override fun execute() {
                planBundleUsage =
                    apiService.getPlanBundleUsage(object : ApiCallback<PlanBundleUsageResponse>(context, dialogNavigator, errorHandler) {
                        override fun onApiError(error: ApiError) {
                            trySend(ResponseWrapper.BackendError(error))
                            super.onApiError(error)
                            close()
                        }

                        override fun onServerError(error: ServerError) {
                            trySend(ResponseWrapper.Fail(error))
                            super.onServerError(error)
                            close()
                        }

                        override fun onResult(result: PlanBundleUsageResponse) {
                            super.onResult(result)
                            trySend(ResponseWrapper.Success(result))
                            close()
                        }
                    }).also { task = it }
            }
        }.execute()
        awaitClose { if (planBundleUsage === task) cancelPlanBundleUsage() else task?.cancel(true) }
    }

    private fun cancelPlanBundleUsage() {
        planBundleUsage?.cancel(true)
        planBundleUsage = null
    }

    override val promotions: Flow<ResponseWrapper<PlanBrareTraResponse>> get() = channelFlow {
        var task: BackgroundTask<*>? = null
        object : Task() {
            override fun execute() {
                planBrareTra =
                    apiService.getPlanBrareTra(object : ApiCallback<PlanBrareTraResponse>(context, dialogNavigator, errorHandler) {
                        override fun onApiError(error: ApiError) {
                            trySend(ResponseWrapper.BackendError(error))
                            super.onApiError(error)
                            close()
                        }

                        override fun onServerError(error: ServerError) {
                            trySend(ResponseWrapper.Fail(error))
                            super.onServerError(error)
                            close()
                        }

                        override fun onResult(result: PlanBrareTraResponse) {
                            super.onResult(result)
                            trySend(ResponseWrapper.Success(result))
                            close()
                        }
                    }).also { task = it }
            }
        }.execute()
        awaitClose { if (planBrareTra === task) cancelPlanBrareTra() else task?.cancel(true) }
    }

    private fun cancelPlanBrareTra() {
        planBrareTra?.cancel(true)
        planBrareTra = null
    }

    /**
     * Each flag reports whether the matching request's task is still held, meaning a collection of
     * that flow has started and not yet closed. The names do not match the request kinds. For
     * example, isVisible() tracks getHistory() and isRefreshing() tracks getOffers().
     */
    override val isVisible get() = planBundleUsage != null
    override val isEnabled get() = planServiceDetails != null
    override val isSelected get() = briteVan != null
    override val isExpanded get() = planBrareTra != null
    override val isRefreshing get() = planParamsExtras != null
}
