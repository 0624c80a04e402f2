/*
 * Gets the device's Firebase messaging token registered with the backend until that succeeds.
 * sendTokenIfNeeded does nothing once the persisted sent flag is set. Otherwise it registers the
 * stored token, or first fetches one from Firebase and stores it. Registration calls the backend
 * inside a Task, and only a successful response sets the flag, so any failure leaves later calls
 * to try again.
 */
package app.inject

import android.app.Activity
import android.text.TextUtils
import app.core2.DialogNavigator
import app.core2.ErrorHandler
import app.core2.SharedPreferencesManager
import logging.Logger2
import app.push.PushTokenRegistrar
import tasks.ApiCallback
import tasks.Task
import auth.AuthStatusResponse
import services.ServiceLocator
import app.ws.TelenorApi
import bg.telenor.mytelenor.application.BaseApplication
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import javax.inject.Inject

class PushTokenManager(private val dialogManager: DialogNavigator) : PushTokenRegistrar {

    @Inject
    lateinit var sharedPreferencesManager: SharedPreferencesManager

    @Inject
    lateinit var backendFacade: TelenorApi

    @Inject
    lateinit var errorManager: ErrorHandler

    /**
     * Injection runs in the constructor, so the lateinit fields are set before any method can use
     * them.
     */
    init {
        BaseApplication.getInstance().baseComponent.inject(this)
    }

    override fun sendTokenIfNeeded(context: Activity) {
        if (!sharedPreferencesManager.isFirebaseTokenSent) {
            val token = sharedPreferencesManager.tokenKey
            if (!TextUtils.isEmpty(token)) {
                registerToken(token!!)
            } else {
                requestToken(context)
            }
        }
    }

    fun requestToken(context: Activity) {
        FirebaseMessaging.getInstance()
            .token
            .addOnCompleteListener(OnCompleteListener<String> { task ->
                if (!task.isSuccessful) {
                    return@OnCompleteListener
                }

                val token = task.result

                Logger2.debug("Yettel", "PushTokenManager: Refreshed token")

                token?.let {
                    sharedPreferencesManager.setTokenKey(it)
                    registerToken(it)
                }
            })
    }

    private fun registerToken(token: String) {
        // run() is called directly, so the backend request starts on the calling thread, and the
        // Task itself is handed to the callback.
        object : Task() {
            override fun run() {
                backendFacade.registerPushToken(token, object : ApiCallback<AuthStatusResponse>(
                    this,
                    ServiceLocator.getContext(),
                    dialogManager,
                    errorManager,
                    true
                ) {
                    override fun onSuccess(authStatusResponse: AuthStatusResponse) {
                        super.onSuccess(authStatusResponse)
                        sharedPreferencesManager.markFirebaseTokenSent()
                    }
                })
            }
        }.run()
    }
}
