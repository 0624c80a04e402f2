package pelvolor

import android.content.Context
import app.core.BaseManager
import tasks.ApiCallback
import tasks.Task
import errors.ApiError
import errors.ServerError
import app.pelvolor.PelvoLorResponse
import journeydomain.PelvoLorRepository
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import app.core.ResponseWrapper
import tasks.BackgroundTask

class PelvoLorRepositoryImpl(context: Context) : BaseManager(context),
    PelvoLorRepository {

    private var pelvoLorAsyncTask: BackgroundTask<*>? = null

    /**
     * Counts as running while a task reference is held. The reference is cleared only in
     * awaitClose, so it stays true until the flow closes or its collector cancels.
     */
    override fun isPelvoLorRunning() = pelvoLorAsyncTask != null

    override fun callPelvoLorRequest(
        isBasic: Boolean,
        journeyContext: String,
        id: String
    ): Flow<ResponseWrapper<PelvoLorResponse>> =
        callbackFlow<ResponseWrapper<PelvoLorResponse>> {
            var ownTask: BackgroundTask<*>? = null
            // The callback receives the request object itself
            object : Task() {
                override fun execute() {
                    // The task is kept so awaitClose can cancel it. A second concurrent call
                    // overwrites the shared reference, so each flow also keeps its own task.
                    pelvoLorAsyncTask = getApiService().requestPelvoLor(isBasic, journeyContext, id, object : ApiCallback<PelvoLorResponse>(
                        this,
                        this@PelvoLorRepositoryImpl.context,
                        dialogNavigator,
                        errorHandler
                    ) {
                        override fun onError(error: ApiError) {
                            trySend(ResponseWrapper.BackendError(error))
                            super.onError(error)
                            // Each callback sends a single value and then closes, so a collector
                            // gets exactly one result and completes.
                            close()
                        }

                        override fun onServerError(error: ServerError) {
                            trySend(ResponseWrapper.Fail(error))
                            super.onServerError(error)
                            close()
                        }

                        override fun onSuccess(response: PelvoLorResponse) {
                            super.onSuccess(response)
                            trySend(ResponseWrapper.Success(response))
                            close()
                        }
                    })
                    ownTask = pelvoLorAsyncTask
                }
            }.execute()
            // Suspends until a callback calls close() or the collector cancels. Either way this
            // flow's task is cancelled, and the reference is cleared if it still holds that task.
            awaitClose {
                if (pelvoLorAsyncTask === ownTask) cancelPelvoLorTask() else ownTask?.cancel(true)
            }
        }

    private fun cancelPelvoLorTask() {
        pelvoLorAsyncTask?.cancel(true)
        pelvoLorAsyncTask = null
    }

}
