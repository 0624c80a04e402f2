/*
 * Process-wide loader that fetches offers in the background and publishes each outcome into a
 * single LiveData. The backend callback turns an API error into BackendError, a server error into
 * Fail and a response into Success. Observers read every result through getOffersData.
 * clearInstance releases the dialog manager and drops the singleton, so the next getInstance call
 * builds a new loader.
 */
package offers

import android.content.Context
import androidx.lifecycle.MutableLiveData
import tasks.ApiCallback
import tasks.Task
import app.core.AppComponents
import app.core.ResponseWrapper
import errors.ApiError
import errors.ServerError
import tasks.BackgroundTask
import app.core2.DialogNavigator

class OffersLoader(private val context: Context?) : AppComponents() {
    companion object {
        @Volatile
        private var instance: OffersLoader? = null

        /**
         * Double-checked locking: the volatile field is read without the lock, then checked again
         * inside it, so at most one instance is created. The context from the creating call is
         * kept, and contexts passed later are ignored.
         */
        fun getInstance(context: Context?): OffersLoader? {
            return instance ?: synchronized(OffersLoader::class.java) {
                if (instance == null) {
                    instance =
                        OffersLoader(context)
                }
                return instance
            }
        }

        fun clearInstance() {
            instance?.let {
                it.dialogManager.release()
                instance = null
            }
        }
    }

    /**
     * Handle of the most recently started backend call, replaced by each load; cancelOffersLoad
     * cancels whatever it holds.
     */
    private var callOffersAsyncTask: BackgroundTask<*>? = null
    private var loadGeneration = 0
    private val dialogManager = DialogNavigator()
    private val offersData = MutableLiveData<ResponseWrapper<OffersResponse>>()
    fun loadOffers() {
        // Each call gets a new number, and its callbacks compare it with the current one. For
        // example, two quick loads capture 1 and 2; when the first one answers, loadGeneration is
        // 2, so it skips the cancel but still publishes its result.
        val generation = ++loadGeneration
        object : Task() {
            override fun run() {
                callOffersAsyncTask =
                    backendFacade.getOffers(
                        object : ApiCallback<OffersResponse>(
                            this,
                            context,
                            dialogManager,
                            errorManager,
                        ) {
                            override fun onApiError(error: ApiError) {
                                // Each outcome cancels the stored task first if it is still the
                                // latest load, and then publishes exactly one result.
                                if (generation == loadGeneration) cancelOffersLoad()
                                // LiveData.setValue must be called on the main thread.
                                offersData.setValue(ResponseWrapper.BackendError(error))
                                super.onApiError(error)
                            }

                            override fun onServerError(error: ServerError) {
                                if (generation == loadGeneration) cancelOffersLoad()
                                offersData.setValue(ResponseWrapper.Fail(error))
                                super.onServerError(error)
                            }

                            override fun onSuccess(result: OffersResponse) {
                                // Unlike the error paths, the base handler runs here before the
                                // result is published.
                                super.onSuccess(result)
                                if (generation == loadGeneration) cancelOffersLoad()
                                offersData.setValue(ResponseWrapper.Success(result))
                            }
                        },
                    )
            }
        }.run()
    }

    fun cancelOffersLoad() {
        callOffersAsyncTask?.cancel(true)
    }

    /**
     * Observers get the same LiveData instance that every load writes into.
     */
    fun getOffersData(): MutableLiveData<ResponseWrapper<OffersResponse>> {
        return offersData
    }
}
