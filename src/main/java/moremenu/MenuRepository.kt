/*
 * Loads the additional menu from the backend and publishes each outcome (success, backend error or
 * failure) into one LiveData shared by every user of the singleton. fetchMenuItems starts the call
 * inside a Task, and the callback cancels the stored request handle and then sets menuItemsData.
 * getInstance builds the instance lazily, and clearInstance tears it down and releases the dialog
 * helper.
 */
package moremenu

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.core.AppComponents
import app.core.ResponseWrapper
import app.core2.DialogNavigator
import errors.ApiError
import errors.ServerError
import tasks.ApiCallback
import tasks.Task
import tasks.BackgroundTask
import bg.telenor.mytelenor.ws.beans.AdditionalMenusResponse

/**
 * One shared instance through getInstance; the context from the first call is kept until
 * clearInstance.
 */
class MenuRepository(
    private val context: Context?
) : AppComponents() {

    /** DATA  */
    val menuItemsData = MutableLiveData<ResponseWrapper<AdditionalMenusResponse>>()

    /** HELPERS  */
    private val dialogManager = DialogNavigator()

    /** BACKGROUND TASKS */
    private var getMenuAsyncTask: BackgroundTask<*>? = null


    /**
     * Requests the menu items and posts the result to [menuItemsData]
     */
    fun fetchMenuItems() {
        object : Task() {
            override fun execute() {
                // The returned handle is kept so cancelMenuAsyncTask can stop it.
                getMenuAsyncTask = backendFacade.getAdditionalMenus(object : ApiCallback<AdditionalMenusResponse>(this, context, dialogManager, errorManager) {

                    override fun onBackendError(error: ApiError) {
                        cancelMenuAsyncTask()
                        // setValue is only valid on the main thread, and observers that subscribe
                        // later still receive this last value.
                        menuItemsData.setValue(ResponseWrapper.BackendError(error))
                        super.onBackendError(error)
                    }

                    override fun onFail(error: ServerError) {
                        cancelMenuAsyncTask()
                        menuItemsData.setValue(ResponseWrapper.Fail(error))
                        super.onFail(error)
                    }

                    override fun onSuccess(result: AdditionalMenusResponse) {
                        super.onSuccess(result)
                        cancelMenuAsyncTask()
                        menuItemsData.setValue(ResponseWrapper.Success(result))
                    }
                })
            }
        }.execute()
    }

    /**
     * Cancels the pending menu request, if any
     */
    fun cancelMenuAsyncTask() {
        getMenuAsyncTask?.cancel(true)
    }

    companion object {
        @Volatile
        private var instance: MenuRepository? = null

        fun clearInstance() {
            // Without an instance nothing happens; after clearing, getInstance builds a new
            // repository with that call's context.
            instance?.apply {
                dialogManager.release()
                instance = null
            }
        }

        fun getInstance(context: Context?): MenuRepository? {
            // The volatile read skips the lock once the instance is built. The repeated null check
            // inside the lock keeps racing first calls to a single instance, and contexts passed
            // on later calls are ignored.
            return instance ?: synchronized(MenuRepository::class.java) {
                if (instance == null) {
                    instance = MenuRepository(context)
                }
                instance
            }
        }
    }
}
