/*
 * Exposes three API requests as Flows of ResponseWrapper, each built with callbackFlow, which
 * starts the request inside a Task and feeds the ApiCallback results into the flow's channel. Each
 * request kind keeps its latest BackgroundTask in a field, which the running checks read and the
 * private cancel helpers clear. A callback sends one wrapper and then closes the channel, which
 * ends the flow. awaitClose then cancels the task, and it clears the field only if the field still
 * holds this flow's task, so a newer call's task is left in place.
 */
package servicemenu.data

import errors.ApiError
import errors.ServerError

import tasks.ApiCallback
import tasks.Task

import app.core.ResponseWrapper
import app.dynamic.services.DynamicServicesDto
import app.model.ServicesBottomDrawerResponse
import servicesection.ServicesSectionResponse

import android.content.Context

import app.core.BaseManager

import paging.PagedDataSource

import tasks.BackgroundTask

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class ServicesRepositoryImpl(context: Context) : BaseManager(context), PagedDataSource {

    /**
     * Each field holds the task of the most recent call of its kind. A later call overwrites it,
     * and only the matching cancel helper sets it back to null.
     */
    private var staticServicesSectionTask: BackgroundTask<*>? = null
    private var dynamicServicesSectionsAsyncTask: BackgroundTask<*>? = null
    private var servicesBottomDrawerTask: BackgroundTask<*>? = null

    override fun callStaticServicesSection(): Flow<ResponseWrapper<ServicesSectionResponse>> = callbackFlow {
        // This local copy lets awaitClose tell this flow's task apart from one stored by a later
        // call of the same method.
        var task: BackgroundTask<*>? = null
        // execute stores the returned BackgroundTask in both the field and the local. The Task
        // itself is handed to the callback.
        object : Task() {
            override fun execute() {
                staticServicesSectionTask =
                    apiService.getStaticServicesSection(StaticServicesSectionServices(this@callbackFlow, this)).also { task = it }
            }
        }.execute()

        // The flow stays open until a callback closes the channel or the collector cancels. Either
        // way, this flow's task is cancelled, and the field is reset if it still holds that task.
        awaitClose { if (staticServicesSectionTask === task) cancelStaticServicesSectionTask() else task?.cancel(true) }
    }

    /**
     * Stays true from the start of the request until the flow of the most recent call closes,
     * because that close runs the cancel helper that nulls the field.
     */
    override fun isStaticServicesSectionRunning() = staticServicesSectionTask != null

    override fun callDynamicServicesSectionsRequest(): Flow<ResponseWrapper<DynamicServicesDto>> = callbackFlow {
        var task: BackgroundTask<*>? = null
        object : Task() {
            override fun execute() {
                dynamicServicesSectionsAsyncTask =
                    apiService.getDynamicServicesSections(DynamicServicesSectionsAsyncTask(this@callbackFlow, this)).also { task = it }
            }
        }.execute()

        // This follows the same rule as the static section flow. The field is cleared only while
        // it still holds this flow's task; otherwise only the local task is cancelled.
        awaitClose { if (dynamicServicesSectionsAsyncTask === task) cancelDynamicServicesSectionsAsyncTask() else task?.cancel(true) }
    }

    override fun isDynamicServicesSectionsRunning() = dynamicServicesSectionsAsyncTask != null

    /**
     * The drawer id is passed to the API unchanged.
     */
    override fun callServicesBottomDrawer(drawerId: Int): Flow<ResponseWrapper<ServicesBottomDrawerResponse>> = callbackFlow {
        var task: BackgroundTask<*>? = null
        object : Task() {
            override fun execute() {
                // This field is read only by awaitClose and its cancel helper, since no running
                // check exists for the drawer request.
                servicesBottomDrawerTask =
                    apiService.getServicesBottomDrawer(drawerId, ServicesBottomDrawerServices(this@callbackFlow, this)).also { task = it }
            }
        }.execute()

        awaitClose { if (servicesBottomDrawerTask === task) cancelServicesBottomDrawerTask() else task?.cancel(true) }
    }

    /**
     * This does nothing when no task is stored. Resetting the field makes
     * isDynamicServicesSectionsRunning false.
     */
    private fun cancelDynamicServicesSectionsAsyncTask() {
        dynamicServicesSectionsAsyncTask?.cancel(true)
        dynamicServicesSectionsAsyncTask = null
    }

    /**
     * This also runs after a normal response, because the callback's close triggers awaitClose,
     * which calls this helper when the field still holds that flow's task.
     */
    private fun cancelServicesBottomDrawerTask() {
        servicesBottomDrawerTask?.cancel(true)
        servicesBottomDrawerTask = null
    }

    private fun cancelStaticServicesSectionTask() {
        staticServicesSectionTask?.cancel(true)
        staticServicesSectionTask = null
    }

    /**
     * Bridges the static section callback into the flow. Every outcome sends one wrapper into the
     * channel and then closes it, which releases awaitClose.
     */
    private inner class StaticServicesSectionServices(
        private val channel: ProducerScope<ResponseWrapper<ServicesSectionResponse>>,
        task: Task
    ) : ApiCallback<ServicesSectionResponse>(
        task,
        this@ServicesRepositoryImpl.context,
        dialogNavigator,
        errorHandler
    ) {
        /**
         * On errors the wrapper is sent before the base handler runs, while on success the base
         * handler runs first. In all three cases close comes last, so the value is queued before
         * the flow ends.
         */
        override fun onApiError(error: ApiError) {
            channel.trySend(ResponseWrapper.BackendError(error))
            super.onApiError(error)
            channel.close()
        }

        /**
         * ServerError becomes Fail, while ApiError becomes BackendError.
         */
        override fun onServerError(error: ServerError) {
            channel.trySend(ResponseWrapper.Fail(error))
            super.onServerError(error)
            channel.close()
        }

        override fun onSuccess(result: ServicesSectionResponse) {
            super.onSuccess(result)
            channel.trySend(ResponseWrapper.Success(result))
            // trySend does not suspend. If the channel cannot take the value, it is dropped, and
            // close still runs.
            channel.close()
        }
    }

    /**
     * This uses the same send-then-close pattern as the static section callback, for the dynamic
     * sections DTO.
     */
    private inner class DynamicServicesSectionsAsyncTask(
        private val channel: ProducerScope<ResponseWrapper<DynamicServicesDto>>,
        task: Task
    ) : ApiCallback<DynamicServicesDto>(
        task,
        this@ServicesRepositoryImpl.context,
        dialogNavigator,
        errorHandler
    ) {
        override fun onApiError(error: ApiError) {
            channel.trySend(ResponseWrapper.BackendError(error))
            super.onApiError(error)
            channel.close()
        }

        override fun onServerError(error: ServerError) {
            channel.trySend(ResponseWrapper.Fail(error))
            super.onServerError(error)
            channel.close()
        }

        override fun onSuccess(result: DynamicServicesDto) {
            super.onSuccess(result)
            channel.trySend(ResponseWrapper.Success(result))
            channel.close()
        }
    }

    /**
     * This uses the same pattern again for the bottom drawer response.
     */
    private inner class ServicesBottomDrawerServices(
        private val channel: ProducerScope<ResponseWrapper<ServicesBottomDrawerResponse>>,
        task: Task
    ) : ApiCallback<ServicesBottomDrawerResponse>(
        task,
        this@ServicesRepositoryImpl.context,
        dialogNavigator,
        errorHandler
    ) {
        override fun onApiError(error: ApiError) {
            channel.trySend(ResponseWrapper.BackendError(error))
            super.onApiError(error)
            channel.close()
        }

        override fun onServerError(error: ServerError) {
            channel.trySend(ResponseWrapper.Fail(error))
            super.onServerError(error)
            channel.close()
        }

        override fun onSuccess(result: ServicesBottomDrawerResponse) {
            super.onSuccess(result)
            channel.trySend(ResponseWrapper.Success(result))
            channel.close()
        }
    }
}
