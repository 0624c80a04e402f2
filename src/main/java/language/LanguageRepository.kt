/*
 * Process-wide holder that fetches the available languages and changes the app language through
 * backendFacade, publishing outcomes on two LiveData fields that callers observe. Each call method
 * runs its Task body directly on the calling thread, stores the returned background task, and gets
 * its result later through an ApiCallback; it returns the same shared LiveData every time. Only
 * the onSuccess overrides post to the LiveData, and only for non-null responses. The companion
 * keeps one instance, created with the context of the first getOrCreate call, until destroy clears
 * it.
 */
package language

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import app.core.AppComponents
import app.core.ResponseWrapper
import app.core2.DialogNavigator
import app.language.AvailableLanguagesResponse
import logging.Logger2
import tasks.ApiCallback
import tasks.Task
import tasks.BackgroundTask
import app.ui.common.Event2
import auth.AuthStatusResponse
import java.util.Date

class LanguageRepository(
    private val context: Context?) : AppComponents() {
    private var availableLanguagesAsyncTask: BackgroundTask<*>? = null
    private var changeLanguageAsyncTask: BackgroundTask<*>? = null
    private val dialogManager = DialogNavigator()
    val languageData = MutableLiveData<Event2<String>>()
    val availableLanguagesData = MutableLiveData<Event2<ResponseWrapper<AvailableLanguagesResponse>>>()

    fun callAvailableLanguages(): LiveData<Event2<ResponseWrapper<AvailableLanguagesResponse>>> {
        object : Task() {
            public override fun run() {
                availableLanguagesAsyncTask = backendFacade.availableLanguages(
                    object : ApiCallback<AvailableLanguagesResponse?>(context, dialogManager,
                        errorManager) {
                        public override fun onSuccess(response: AvailableLanguagesResponse?) {
                            super.onSuccess(response)
                            Logger2.log("Acme", "lang callAvailableLanguagesSuccess " + Date().time)
                            availableLanguagesAsyncTask?.let { cancelTask(it) }
                            // A null response returns early, so observers receive no event at all
                            // for it.
                            response?:return
                            val successResponse: ResponseWrapper<AvailableLanguagesResponse> =
                                ResponseWrapper.Success(response)
                            // setValue needs the main thread, so this callback must be delivered
                            // there.
                            availableLanguagesData.setValue(Event2<ResponseWrapper<AvailableLanguagesResponse>>(
                                successResponse))
                        }
                    })
            }
        }.run()
        return availableLanguagesData
    }

    fun changeLanguage(language: String): LiveData<Event2<String>> {
        object : Task() {
            public override fun run() {
                changeLanguageAsyncTask = backendFacade.changeLanguage(language,
                    object : ApiCallback<AuthStatusResponse?>(context, dialogManager,
                        errorManager, false) {
                        public override fun onSuccess(response: AuthStatusResponse?) {
                            super.onSuccess(response)
                            Logger2.log("Acme", "lang callChangeLanguageSuccess " + Date().time)
                            changeLanguageAsyncTask?.let { cancelTask(it) }
                            response?:return
                            // The cache is cleared and the locale saved before the event is
                            // posted, so anything observers do in response already sees the new
                            // language.
                            cacheManager.deleteAll()
                            sharedPreferencesManager.setLocale(language)
                            languageData.setValue(Event2<String>(language))
                        }
                    })
            }
        }.run()
        return languageData
    }

    fun cancelTask(asyncTask: BackgroundTask<*>) {
        asyncTask.cancel(true)
    }

    companion object {
        @Volatile
        private var instance: LanguageRepository? = null
        /**
         * Double-checked locking on the volatile field creates one instance; a context passed
         * after the first creation is ignored.
         */
        fun getOrCreate(context: Context?): LanguageRepository? {
            if (instance == null) {
                synchronized(LanguageRepository::class.java) {
                    if (instance == null) {
                        instance = LanguageRepository(context)
                    }
                }
            }
            return instance
        }

        /**
         * Releases the dialog navigator and drops the instance, so the next getOrCreate builds a
         * fresh repository with a new context.
         */
        fun destroy() {
            val repository = instance
            if (repository != null) {
                repository.dialogManager.release()
                instance = null
            }
        }
    }
}
