package garlerel

import android.content.Context
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.channels.awaitClose
import app.core.ResponseWrapper
import app.core.BaseManager
import app.garlerel.GarleRelResponse
import errors.ApiError
import errors.ServerError
import tasks.ApiCallback
import tasks.BackgroundTask
import tasks.Task

/**
 * Repository for handling Bill Interim related data.
 */
class GarleRelRepository(context: Context) : BaseManager(context) {

    private var getGarleRelAsyncTask: BackgroundTask<*>? = null

    /**
     * Requests Bill Interim data from the API.
     *
     * @return A Flow of ResponseWrapper containing the data or error.
     */
    fun callGarleRelRequest(): Flow<ResponseWrapper<GarleRelResponse>> {
        // Cold flow: each collection starts a new request and emits at most one wrapper.
        return callbackFlow {
            RequestCallback(this).execute()
            // Runs once a callback closes the producer or the collector cancels, clearing the task
            // so isGarleRelRunning turns false.
            awaitClose { cancelGarleRelTask() }
        }
    }

    /**
     * Cancels the ongoing Bill Interim request task.
     */
    private fun cancelGarleRelTask() {
        getGarleRelAsyncTask?.cancel(true)
        // Clearing the reference is what isGarleRelRunning relies on.
        getGarleRelAsyncTask = null
    }

    /**
     * Checks if a Bill Interim request is currently running.
     *
     * @return True if the task is running, false otherwise.
     */
    fun isGarleRelRunning(): Boolean {
        // True from execute until the flow closes or is cancelled.
        return getGarleRelAsyncTask != null
    }

    /**
     * Internal callback handler to bridge the API's ApiCallback with Kotlin's Flow ProducerScope.
     */
    private inner class RequestCallback(
        private val producer: ProducerScope<ResponseWrapper<GarleRelResponse>>
    ) : Task() {

        override fun execute() {
            getGarleRelAsyncTask = apiService.requestGarleRel(
                object : ApiCallback<GarleRelResponse>(
                    this@RequestCallback,
                    context,
                    dialogNavigator,
                    errorHandler
                ) {
                    // Every callback sends exactly one wrapper and then closes the producer,
                    // ending the flow after that value.
                    override fun onApiError(error: ApiError) {
                        producer.trySend(ResponseWrapper.BackendError(error))
                        super.onApiError(error)
                        producer.close()
                    }

                    override fun onServerError(error: ServerError) {
                        producer.trySend(ResponseWrapper.Fail(error))
                        super.onServerError(error)
                        producer.close()
                    }

                    override fun onSuccess(result: GarleRelResponse) {
                        super.onSuccess(result)
                        producer.trySend(ResponseWrapper.Success(result))
                        producer.close()
                    }
                }
            )
        }
    }
}
