/*
 * Exposes five one-shot backend requests as cold flows. Each collection starts its own API call,
 * emits one wrapped outcome and then completes. Every flow has the same shape: an anonymous Task
 * issues the request, and callback overrides turn API errors, server errors and results into
 * ResponseWrapper variants. awaitClose cancels the request when the flow ends or the collector
 * stops. A per-request field holds the most recently started task, shared by all collections of
 * that flow and read by the running flags at the end of the class.
 */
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
 * Each flow property has a get() that builds a new channelFlow, so every read returns an
 * independent flow. Collecting one flow twice sends two separate requests.
 */
internal class MyPlanRepository(context: Context) : BaseManager(context), PaymentStateSource {
    /**
     * Holds the handle of the latest planServiceDetails request only. A newer collection
     * overwrites it, so it does not track every call in flight. The other four fields follow the
     * same rule for their own requests.
     */
    private var planServiceDetailsTask: BackgroundTask<*>? = null
    private var planParamsExtrasTask: BackgroundTask<*>? = null
    private var briteVanTask: BackgroundTask<*>? = null
    private var planBundleUsageTask: BackgroundTask<*>? = null
    private var planBrareTraTask: BackgroundTask<*>? = null

    override val planServiceDetails: Flow<ResponseWrapper<PlanServiceDetailsResponse>> get() = channelFlow {
        // Handle for this collection alone. awaitClose uses it to cancel exactly the request this
        // collection started, even after the shared field has moved on to a newer one.
        var task: BackgroundTask<*>? = null
        // The anonymous Task is created and its execute is called right away, so the request
        // starts as soon as collection begins.
        object : Task() {
            override fun execute() {
                planServiceDetailsTask =
                    apiService.getPlanServiceDetails(object : ApiCallback<PlanServiceDetailsResponse>(context, dialogNavigator, errorHandler) {
                        override fun onApiError(error: ApiError?) {
                            // trySend does not suspend, so it can be called from inside the
                            // callback. The error is queued before the base class's handling runs,
                            // and close() then ends the flow after this single element.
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
                            // On success the base handling runs before the value is emitted, the
                            // reverse of the error paths. The result parameter is nullable here,
                            // so Success may carry null.
                            super.onResult(result)
                            trySend(ResponseWrapper.Success(result))
                            close()
                        }
                    }).also { task = it }
            }
        }.execute()
        // Runs both when a callback calls close() and when the collector cancels. Example:
        // collection A stores tA, then B stores tB in the field. When A ends, tB !== tA, so only
        // tA is cancelled and the field stays with B. When B ends, the field matches, so tB is
        // cancelled and the field is cleared.
        awaitClose { if (planServiceDetailsTask === task) cancelPlanServiceDetails() else task?.cancel(true) }
    }

    /**
     * Clearing the field after cancelling makes isPlanServiceDetailsRunning report false once this
     * flow has ended.
     */
    private fun cancelPlanServiceDetails() {
        planServiceDetailsTask?.cancel(true)
        planServiceDetailsTask = null
    }

    /**
     * Same single-response pattern as planServiceDetails, with planParamsExtrasTask as the tracked task.
     */
    override val planParamsExtras: Flow<ResponseWrapper<PlanParamsExtrasResponse>> get() = channelFlow {
        var task: BackgroundTask<*>? = null
        object : Task() {
            override fun execute() {
                planParamsExtrasTask =
                    apiService.getPlanParamsExtras(object : ApiCallback<PlanParamsExtrasResponse>(context, dialogNavigator, errorHandler) {
                        // Unlike planServiceDetails, these callbacks take non-null parameters.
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
        awaitClose { if (planParamsExtrasTask === task) cancelPlanParamsExtras() else task?.cancel(true) }
    }

    private fun cancelPlanParamsExtras() {
        planParamsExtrasTask?.cancel(true)
        planParamsExtrasTask = null
    }

    /**
     * briteVan repeats the request, emit and cancel sequence, tracked by briteVanTask.
     */
    override val briteVan: Flow<ResponseWrapper<BriteVanResponse>> get() = channelFlow {
        var task: BackgroundTask<*>? = null
        object : Task() {
            override fun execute() {
                briteVanTask =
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
        // The cancel step is reached after a normal result too, because close() in each callback
        // also triggers awaitClose.
        awaitClose { if (briteVanTask === task) cancelBriteVan() else task?.cancel(true) }
    }

    private fun cancelBriteVan() {
        briteVanTask?.cancel(true)
        briteVanTask = null
    }

    /**
     * planBundleUsage follows the same single-response pattern, with planBundleUsageTask as the
     * tracked task.
     */
    override val planBundleUsage: Flow<ResponseWrapper<PlanBundleUsageResponse>> get() = channelFlow {
        var task: BackgroundTask<*>? = null
        object : Task() {
            override fun execute() {
                planBundleUsageTask =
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
        awaitClose { if (planBundleUsageTask === task) cancelPlanBundleUsage() else task?.cancel(true) }
    }

    private fun cancelPlanBundleUsage() {
        planBundleUsageTask?.cancel(true)
        planBundleUsageTask = null
    }

    /**
     * planBrareTra follows the same single-response pattern, with planBrareTraTask as the tracked
     * task.
     */
    override val planBrareTra: Flow<ResponseWrapper<PlanBrareTraResponse>> get() = channelFlow {
        var task: BackgroundTask<*>? = null
        object : Task() {
            override fun execute() {
                planBrareTraTask =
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
        awaitClose { if (planBrareTraTask === task) cancelPlanBrareTra() else task?.cancel(true) }
    }

    /**
     * Clears the shared field only after cancelling, so isPlanBrareTraRunning turns false once the
     * newest collection has closed.
     */
    private fun cancelPlanBrareTra() {
        planBrareTraTask?.cancel(true)
        planBrareTraTask = null
    }

    /**
     * Each flag reports whether the matching request's task is still held, meaning a collection of
     * that flow has started and not yet closed.
     */
    override val isPlanBundleUsageRunning get() = planBundleUsageTask != null
    /**
     * Only the newest task is held, so a flag turns false as soon as the newest collection ends.
     * This happens even if an older collection is still waiting on its own request.
     */
    override val isPlanServiceDetailsRunning get() = planServiceDetailsTask != null
    override val isBriteVanRunning get() = briteVanTask != null
    override val isPlanBrareTraRunning get() = planBrareTraTask != null
    override val isPlanParamsExtrasRunning get() = planParamsExtrasTask != null
}
