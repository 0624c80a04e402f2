/*
 * Hosts the sales SDK screen and serves its eSIM installation and access-token refresh requests.
 * onCreate injects dependencies, builds the dialog navigator and eSIM activator, then registers
 * the activity with the host listener. onDestroy cancels the pending refresh and unregisters it.
 * Installs run through the activator, which reports back through the result launcher and an
 * adapter that reduces outcomes to result strings.
 */
package bg.telenor.mytelenor.activities

import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import auth.TokenResponse
import app.ws.TelenorApi
import bg.telenor.mytelenor.R
import bg.telenor.mytelenor.application.BaseApplication
import com.galbevex.salessdk.SalesSDKActivity
import app.core2.DialogNavigator
import app.core2.ErrorHandler
import errors.ApiError
import errors.ServerError
import app.esim.activation.ActivationCallback
import app.esim.activation.EsimActivationHandler
import app.esim.activation.EsimActivator
import app.extensions.orFalse
import esim.hostbridge.SalesManagerESimCallback
import esim.hostbridge.StringCallback
import esim.hostbridge.TokenRefreshCallback
import javax.inject.Inject
import tasks.ApiCallback
import tasks.Task
import tasks.BackgroundTask

class YettelRNSdkActivity : SalesSDKActivity(), SalesManagerESimCallback {
    @Inject
    lateinit var errorManager: ErrorHandler

    @Inject
    lateinit var backendFacade: TelenorApi

    private var dialogManager: DialogNavigator? = null
    private var eSimManager: EsimActivationHandler? = null
    private var rnSDKRefreshAccessTokenAsyncTask: BackgroundTask<*>? = null

    /**
     * Registered as a field so it exists before the activity starts; each result code goes to the
     * activator, or is dropped if the activator is not built yet.
     */
    private val lpaFlowLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        eSimManager?.onActivityResult(it.resultCode)
    }

    override val isEsimAvailable: Boolean = true

    override fun isDeviceCompatible(): Boolean {
        // Before onCreate builds the activator, the null result becomes false through orFalse.
        return eSimManager?.isEnabled().orFalse()
    }

    override fun startEsimInstallation(activationCode: String, addESimCallback: StringCallback) {
        // Without an activator the call does nothing, and the host callback never hears back.
        eSimManager?.startActivation(
            lpaFlowLauncher, activationCode,
            ESimCallbackAdapter(addESimCallback)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before anything below, since errorManager and backendFacade stay uninitialized
        // until here.
        BaseApplication.getInstance().getBaseComponent().inject(this)

        dialogManager = DialogNavigator()
        eSimManager = EsimActivator(this)
        // The host listener reaches this activity for eSIM and token requests while it lives.
        BaseApplication.getInstance().hostAppListenerManager.setSalesManagerESimCallback(this)
    }

    override fun onDestroy() {
        // Cancels only the most recently stored refresh task; unregistering then drops the
        // listener's hold on this activity.
        rnSDKRefreshAccessTokenAsyncTask?.cancel(true)
        BaseApplication.getInstance().hostAppListenerManager.setSalesManagerESimCallback(null)

        super.onDestroy()
    }

    override fun refreshAccessToken(
        refreshToken: String,
        fetchAccessTokenCallback: TokenRefreshCallback
    ) {
        val clientId = getString(R.string.sdk_id)

        object : Task() {
            override fun execute() {
                // The returned task is kept so onDestroy can cancel it; a second refresh replaces
                // the reference to the first.
                rnSDKRefreshAccessTokenAsyncTask = backendFacade.refreshAccessToken(
                    clientId, refreshToken,
                    object : ApiCallback<TokenResponse?>(
                        this, this@YettelRNSdkActivity, dialogManager, errorManager
                    ) {
                        // Each handler runs the base handling first, then forwards to the host:
                        // API errors as refresh errors, server errors as failures, and any
                        // response, even null, as success.
                        override fun onApiError(apiError: ApiError) {
                            super.onApiError(apiError)
                            fetchAccessTokenCallback.onTokenRefreshError(apiError)
                        }

                        override fun onServerError(error: ServerError) {
                            super.onServerError(error)
                            fetchAccessTokenCallback.onTokenRefreshFailure(error)
                        }


                        override fun onSuccess(successResponse: TokenResponse?) {
                            super.onSuccess(successResponse)
                            fetchAccessTokenCallback.onTokenRefreshSuccess(successResponse)
                        }
                    })
            }
        }.execute()
    }

    /**
     * Errors and cancellation both report FAILURE, and the error message is discarded.
     */
    private class ESimCallbackAdapter(
        private val addESimCallback: StringCallback
    ) : ActivationCallback {
        override fun onError(errorMessage: String) {
            addESimCallback.onResult("FAILURE")
        }

        override fun onCancel() {
            addESimCallback.onResult("FAILURE")
        }

        override fun onSuccess() {
            addESimCallback.onResult("SUCCESS")
        }
    }
}
