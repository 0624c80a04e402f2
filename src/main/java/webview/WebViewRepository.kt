/*
 * Fetches a web-view page configuration from the backend and publishes its progress through one
 * LiveData. loadWebView posts Idle, starts the backend call and keeps its task handle. Every
 * callback cancels that task and posts a FinalResult wrapping a success, a backend error or a
 * failure. One repository instance is shared through getInstance until clearInstance drops it.
 */
package webview

import android.content.Context
import androidx.lifecycle.MutableLiveData
import errors.ApiError
import errors.ServerError
import tasks.BackgroundTask
import app.core.AppComponents
import app.core.ResponseResult
import app.core.ResponseWrapper
import app.core2.AppUtils
import app.core2.DialogNavigator
import tasks.ApiCallback
import tasks.Task
import bg.telenor.mytelenor.ws.beans.PageConfigResponse

class WebViewRepository(private val context: Context?) : AppComponents() {

    /**
     * Updates use postValue, so they may be posted from a background thread and are delivered on
     * the main thread.
     */
    val loadWebViewData: MutableLiveData<ResponseResult<PageConfigResponse>> = MutableLiveData()

    /**
     * Handle of the latest backend call; each loadWebView overwrites it, so cancelLoad reaches
     * only the newest call.
     */
    private var loadWebViewAsyncTask: BackgroundTask<*>? = null

    fun loadWebView(webViewId: String, isBasicAuth: Boolean, webViewUserAgent: String) {
        object : Task() {
            override fun run() {
                loadWebViewData.postValue(ResponseResult.Idle)
                loadWebViewAsyncTask = backendFacade.loadWebView(
                        webViewId,
                        isBasicAuth,
                        webViewUserAgent,
                        AppUtils.getAppVersionTag(context),
                        object : ApiCallback<PageConfigResponse>(this, context, DialogNavigator(), errorManager, false) {

                            override fun onBackendError(error: ApiError) {
                                // The result is posted before the base callback runs, whereas
                                // onSuccess calls super first.
                                cancelLoad()
                                loadWebViewData.postValue(ResponseResult.FinalResult(ResponseWrapper.BackendError(error)))
                                super.onBackendError(error)
                            }

                            override fun onFailure(error: ServerError) {
                                cancelLoad()
                                loadWebViewData.postValue(ResponseResult.FinalResult(ResponseWrapper.Fail(error)))
                                super.onFailure(error)
                            }

                            override fun onSuccess(result: PageConfigResponse) {
                                super.onSuccess(result)
                                cancelLoad()
                                loadWebViewData.postValue(ResponseResult.FinalResult(ResponseWrapper.Success(result)))
                            }
                        }
                )
            }
        }.run()
    }

    fun cancelLoad() {
        loadWebViewAsyncTask?.cancel(true)
    }

    companion object {
        @Volatile
        private var instance: WebViewRepository? = null

        /**
         * Double-checked locking: the volatile read skips the lock once an instance exists, and
         * the second check inside synchronized stops two threads from creating separate instances.
         * Only the first caller's context is kept.
         */
        fun getInstance(context: Context?) =
                instance
                        ?: synchronized(WebViewRepository::class.java) {
                    instance ?: WebViewRepository(context).also { instance = it }
                }

        /**
         * The next getInstance then builds a new repository with a fresh, empty loadWebViewData.
         */
        fun clearInstance() {
            if (instance != null) {
                instance = null
            }
        }
    }
}
