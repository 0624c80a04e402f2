/*
 * Turns the login flow's callback-based network requests into suspend functions. Each method
 * suspends with suspendCancellableCoroutine, starts a request, keeps the returned BackgroundTask
 * in a field for that operation and resumes the caller from the callback. Most results come back
 * as a ResponseWrapper; the profile and customer loads return a value or null. Callbacks and
 * coroutine cancellation both clear the field, so the isXRunning checks treat those fields as
 * in-flight flags. The register dialog is shown by requestAuthToken and closed by its error paths,
 * by failed profile or customer loads, or by dismissDialogs.
 */
package login

import errors.ApiError
import errors.ServerError
import tasks.ApiCallback
import tasks.Task
import app.core.ResponseWrapper
import app.core2.CustomerManager
import app.core2.DialogNavigator
import app.extensions.createIgnoringErrorHandler
import app.prelogin.PreLoginInfoResponse
import auth.AuthStatusResponse
import auth.TokenResponse
import bg.telenor.mytelenor.application.BaseApplication
import bg.telenor.mytelenor.ws.beans.AccountInfoResponse
import bg.telenor.mytelenor.ws.beans.CustomerResponse2
import bg.telenor.mytelenor.ws.beans.DeviceIdResponse
import listeners.CustomerListener
import listeners.UserProfileListener
import kotlinx.coroutines.suspendCancellableCoroutine
import app.core.BaseManager
import service.AccountService
import device.DeviceInfoManager
import tasks.BackgroundTask
import android.content.Context

class LoginSession(context: Context) :
    BaseManager(context),
    AccountService {

    /**
     * Each task field holds the request in flight for one operation, and null means none is in
     * flight. A later call to the same method overwrites the field.
     */
    private var authTokenAsyncTask: BackgroundTask<*>? = null
    private var changeLanguageAsyncTask: BackgroundTask<*>? = null
    private var forceUpdateDialogManager: DialogNavigator? = null
    private var loadCustomerAsyncTask: BackgroundTask<*>? = null
    private var loadUserProfileAsyncTask: BackgroundTask<*>? = null
    /**
     * Filled by the injection in init. Reading it before then throws
     * UninitializedPropertyAccessException; loadUserProfile and loadCustomer read it.
     */
    lateinit var customerManager: CustomerManager
    /**
     * Read only by registerDevice, for the device id, OS version and model.
     */
    lateinit var deviceInfoManager: DeviceInfoManager
    private var preLoginInfoAsyncTask: BackgroundTask<*>? = null
    private var registerDeviceAsyncTask: BackgroundTask<DeviceIdResponse>? = null
    private var registerDialogManager: DialogNavigator? = null

    init {
        // Injection runs first in init, so the lateinit managers are assigned before any method
        // can read them.
        BaseApplication.getInstance().baseComponent.inject(this)
        // Both dialog managers are created once here and reused for every request; dismissDialogs
        // dismisses them.
        registerDialogManager = DialogNavigator()
        forceUpdateDialogManager = DialogNavigator()
    }

    /**
     * Every cancelX helper works the same way: cancel the stored task with interruption allowed,
     * then null the field. The safe call lets it run on an already cleared field, which happens
     * when a completion callback and coroutine cancellation both call it.
     */
    private fun cancelAuthToken() {
        authTokenAsyncTask?.cancel(true)
        authTokenAsyncTask = null
    }

    private fun cancelChangeLanguage() {
        changeLanguageAsyncTask?.cancel(true)
        changeLanguageAsyncTask = null
    }

    private fun cancelLoadCustomer() {
        loadCustomerAsyncTask?.cancel(true)
        loadCustomerAsyncTask = null
    }

    private fun cancelLoadUserProfile() {
        loadUserProfileAsyncTask?.cancel(true)
        loadUserProfileAsyncTask = null
    }

    private fun cancelPreLoginInfo() {
        preLoginInfoAsyncTask?.cancel(true)
        preLoginInfoAsyncTask = null
    }

    private fun cancelRegisterDevice() {
        registerDeviceAsyncTask?.cancel(true)
        registerDeviceAsyncTask = null
    }

    /**
     * Wraps the API call in an anonymous Task and calls run() at once on the calling thread; that
     * Task is passed as the first argument of ApiCallback. The result maps to Success,
     * BackendError for an ApiError or Fail for a ServerError.
     */
    override suspend fun loadPreLoginInfo() =
        suspendCancellableCoroutine<ResponseWrapper<PreLoginInfoResponse>> { continuation ->
            object :
                Task() {

                override fun run() {
                    preLoginInfoAsyncTask =
                        api.preLoginInfo(object : ApiCallback<PreLoginInfoResponse>(
                            this,
                            context,
                            dialogNavigator,
                            errorHandler
                        ) {
                            override fun onError(error: ApiError) {
                                // A continuation may be resumed only once, and the caller may
                                // already have been cancelled. When it is no longer active, both
                                // the resume and the base error handling are skipped.
                                if (continuation.isActive) {
                                    // kotlinx calls the onCancellation handler if the coroutine is
                                    // cancelled after this resume but before the resumed code
                                    // runs.
                                    continuation.resume(
                                        ResponseWrapper.BackendError(error),
                                        onCancellation = createIgnoringErrorHandler()
                                    )
                                    // The base error handling runs after the caller has been
                                    // resumed, and only if the caller was still waiting.
                                    super.onError(error)
                                }
                                // Runs whether or not the caller is still waiting, so the field is
                                // always cleared and isPreLoginInfoRunning turns false once the request ends.
                                cancelPreLoginInfo()
                            }

                            override fun onFailure(error: ServerError) {
                                if (continuation.isActive) {
                                    continuation.resume(
                                        ResponseWrapper.Fail(error),
                                        onCancellation = createIgnoringErrorHandler()
                                    )
                                    super.onFailure(error)
                                }
                                // Same guard and cleanup as onError, but the result is wrapped as
                                // Fail.
                                cancelPreLoginInfo()
                            }

                            override fun onSuccess(response: PreLoginInfoResponse) {
                                if (continuation.isActive) {
                                    // On success the base handler runs before resume, which is the
                                    // reverse of the error and failure paths.
                                    super.onSuccess(response)
                                    continuation.resume(
                                        ResponseWrapper.Success(response),
                                        onCancellation = createIgnoringErrorHandler()
                                    )
                                }
                                cancelPreLoginInfo()
                            }
                        })
                }
            }.run()
            // Registered after the request has started. Cancelling the caller cancels the stored
            // task and clears preLoginInfoAsyncTask.
            continuation.invokeOnCancellation {
                cancelPreLoginInfo()
            }
        }

    /**
     * Only closes the API client. The stored tasks and their fields are left as they are, so the
     * isXRunning results do not change here.
     */
    override fun closeApi() {
        api.close()
    }

    /**
     * Only the two managers created in init are dismissed; the dialogNavigator passed to the other
     * requests is not touched.
     */
    override fun dismissDialogs() {
        registerDialogManager?.dismiss()
        forceUpdateDialogManager?.dismiss()
    }

    /**
     * Same pattern as loadPreLoginInfo, but for the language change; its task is what isChangeLanguageRunning
     * reports on.
     */
    override suspend fun changeLanguage(language: String) =
        suspendCancellableCoroutine<ResponseWrapper<AuthStatusResponse>> { continuation ->
            object :
                Task() {

                override fun run() {
                    // The language string is passed unchanged to changeLanguageBeforeLogin. Any
                    // outcome clears changeLanguageAsyncTask.
                    changeLanguageAsyncTask =
                        api.changeLanguageBeforeLogin(language, object : ApiCallback<AuthStatusResponse>(
                            this,
                            context,
                            dialogNavigator,
                            errorHandler
                        ) {
                            override fun onError(error: ApiError) {
                                if (continuation.isActive) {
                                    continuation.resume(
                                        ResponseWrapper.BackendError(error),
                                        onCancellation = createIgnoringErrorHandler()
                                    )
                                    super.onError(error)
                                }
                                cancelChangeLanguage()
                            }

                            override fun onFailure(error: ServerError) {
                                if (continuation.isActive) {
                                    continuation.resume(
                                        ResponseWrapper.Fail(error),
                                        onCancellation = createIgnoringErrorHandler()
                                    )
                                    super.onFailure(error)
                                }
                                cancelChangeLanguage()
                            }

                            override fun onSuccess(response: AuthStatusResponse) {
                                if (continuation.isActive) {
                                    super.onSuccess(response)
                                    continuation.resume(
                                        ResponseWrapper.Success(response),
                                        onCancellation = createIgnoringErrorHandler()
                                    )
                                }
                                cancelChangeLanguage()
                            }
                        })
                }
            }.run()
            continuation.invokeOnCancellation {
                cancelChangeLanguage()
            }
        }

    /**
     * True only while the language change request started by changeLanguage is in flight.
     */
    override fun isChangeLanguageRunning(): Boolean =
        changeLanguageAsyncTask != null

    /**
     * True only while the token request started by requestAuthToken is in flight.
     */
    override fun isAuthTokenRunning(): Boolean =
        authTokenAsyncTask != null

    /**
     * True only while the device registration started by registerDevice is in flight.
     */
    override fun isRegisterDeviceRunning(): Boolean =
        registerDeviceAsyncTask != null

    /**
     * Shows the register dialog for the length of the token request; error and failure dismiss it,
     * but success leaves it up until dismissDialogs or a later failure dismisses it.
     */
    override suspend fun requestAuthToken(
        code: String?,
        clientId: String?,
        codeChallenge: String?,
        ignoredErrorCode: Int
    ) =
        suspendCancellableCoroutine<ResponseWrapper<TokenResponse>> { continuation ->
            registerDialogManager?.show(context)
            // No Task wrapper is used here. Note that the API takes clientId before code, the
            // reverse of this method's parameter order. The callback gets forceUpdateDialogManager
            // rather than dialogNavigator, plus an extra false argument.
            authTokenAsyncTask =
                api.requestAuthToken(clientId,
                    code,
                    codeChallenge,
                    object : ApiCallback<TokenResponse>(
                        context,
                        forceUpdateDialogManager,
                        errorHandler,
                        false
                    ) {
                        override fun onError(error: ApiError) {
                            if (continuation.isActive) {
                                continuation.resume(
                                    ResponseWrapper.BackendError(error),
                                    onCancellation = createIgnoringErrorHandler()
                                )
                                // Errors with the given code skip the default error handling
                                if (error.getCode() != ignoredErrorCode) {
                                    // Example: with ignoredErrorCode 5, an error with code 5 still
                                    // resumes the caller with BackendError but skips
                                    // super.onError. An error with code 6 goes through both.
                                    super.onError(error)
                                }
                            }
                            // This dismiss sits outside the isActive guard, so the dialog closes
                            // even when the caller was already cancelled.
                            registerDialogManager?.dismiss()
                            // Clears authTokenAsyncTask, so isAuthTokenRunning turns false after any
                            // outcome.
                            cancelAuthToken()
                        }

                        override fun onFailure(error: ServerError) {
                            if (continuation.isActive) {
                                continuation.resume(
                                    ResponseWrapper.Fail(error),
                                    onCancellation = createIgnoringErrorHandler()
                                )
                                // A ServerError always goes through the base failure handling
                                // while the caller waits; ignoredErrorCode applies only to
                                // ApiError.
                                super.onFailure(error)
                            }
                            registerDialogManager?.dismiss()
                            cancelAuthToken()
                        }

                        override fun onSuccess(response: TokenResponse) {
                            if (continuation.isActive) {
                                super.onSuccess(response)
                                continuation.resume(
                                    ResponseWrapper.Success(response),
                                    onCancellation = createIgnoringErrorHandler()
                                )
                            }
                            // Unlike onError and onFailure, this path leaves registerDialogManager
                            // showing.
                            cancelAuthToken()
                        }
                    })
            // Cancelling the caller cancels the token request but does not dismiss the register
            // dialog shown above.
            continuation.invokeOnCancellation {
                cancelAuthToken()
            }
        }

    /**
     * True only while the pre-login request started by loadPreLoginInfo is in flight.
     */
    override fun isPreLoginInfoRunning(): Boolean =
        preLoginInfoAsyncTask != null

    /**
     * Registers this device using the id, OS version and model from deviceInfoManager, plus the
     * given screen size and client id.
     */
    override suspend fun registerDevice(screenSize: String, clientId: String) =
        suspendCancellableCoroutine<ResponseWrapper<DeviceIdResponse>> { continuation ->
            deviceInfoManager.deviceInfo.let { info ->
                registerDeviceAsyncTask = api.registerDevice(
                    info.deviceId,
                    info.osVersion, "Android".lowercase(), info.model, screenSize, clientId,
                    object : ApiCallback<DeviceIdResponse>(context, dialogNavigator, errorHandler) {

                        // Maps outcomes the same way as loadPreLoginInfo. This callback uses
                        // dialogNavigator, and no Task is passed.
                        override fun onError(error: ApiError) {
                            if (continuation.isActive) {
                                continuation.resume(
                                    ResponseWrapper.BackendError(error),
                                    onCancellation = createIgnoringErrorHandler()
                                )
                                super.onError(error)
                            }
                            cancelRegisterDevice()
                        }

                        override fun onFailure(error: ServerError) {
                            if (continuation.isActive) {
                                continuation.resume(
                                    ResponseWrapper.Fail(error),
                                    onCancellation = createIgnoringErrorHandler()
                                )
                                super.onFailure(error)
                            }
                            cancelRegisterDevice()
                        }

                        override fun onSuccess(response: DeviceIdResponse) {
                            if (continuation.isActive) {
                                super.onSuccess(response)
                                // Here onCancellation is passed by position rather than by name,
                                // with the same effect as in the other resumes.
                                continuation.resume(
                                    ResponseWrapper.Success(response),
                                    createIgnoringErrorHandler()
                                )
                            }
                            cancelRegisterDevice()
                        }
                    })
                // Registered inside let after api.registerDevice has returned. Cancellation
                // cancels and clears registerDeviceAsyncTask.
                continuation.invokeOnCancellation {
                    cancelRegisterDevice()
                }
            }
        }

    /**
     * Resumes with null on any failure, so a null result is the only failure signal; the
     * sessionInvalid flag is dropped.
     */
    override suspend fun loadUserProfile() =
        suspendCancellableCoroutine<AccountInfoResponse.AccountInfo?> { continuation ->
            loadUserProfileAsyncTask = customerManager.loadUserProfile(false,
                context,
                null,
                errorHandler,
                object : UserProfileListener {
                    // The profile is handed to the caller as is, and the field is cleared whether
                    // or not the caller is still waiting.
                    override fun onUserProfileLoaded(profile: AccountInfoResponse.AccountInfo) {
                        if (continuation.isActive) {
                            continuation.resume(profile, createIgnoringErrorHandler())
                        }
                        cancelLoadUserProfile()
                    }

                    // Resumes with null, so callers cannot tell a failure from any other null; the
                    // field is cleared either way.
                    override fun onUserProfileFailed(sessionInvalid: Boolean) {
                        if (continuation.isActive) {
                            continuation.resume(null, createIgnoringErrorHandler())
                        }
                        // A failed profile load also dismisses the register dialog, which
                        // requestAuthToken may have left showing after a successful token request.
                        registerDialogManager?.dismiss()
                        cancelLoadUserProfile()
                    }

                })
            // Cancelling the caller cancels the task returned by customerManager.loadUserProfile
            // and clears the field.
            continuation.invokeOnCancellation {
                cancelLoadUserProfile()
            }
        }

    /**
     * Same contract as loadUserProfile: a customer on success, null on any failure.
     */
    override suspend fun loadCustomer() =
        suspendCancellableCoroutine<CustomerResponse2.CustomerResult?> { continuation ->
            loadCustomerAsyncTask = customerManager.loadCustomer(
                context,
                false,
                null,
                errorHandler,
                object : CustomerListener {
                    // The customer is resumed only while the caller waits; the cleanup runs in
                    // every case.
                    override fun onCustomerLoaded(customer: CustomerResponse2.CustomerResult) {
                        if (continuation.isActive) {
                            continuation.resume(customer, createIgnoringErrorHandler())
                        }
                        cancelLoadCustomer()
                    }

                    // sessionInvalid is ignored here as well, and every failure resumes with null.
                    override fun onCustomerFailed(sessionInvalid: Boolean) {
                        if (continuation.isActive) {
                            continuation.resume(null, createIgnoringErrorHandler())
                        }
                        // Same dismissal as in loadUserProfile's failure path, for the same
                        // dialog.
                        registerDialogManager?.dismiss()
                        cancelLoadCustomer()
                    }
                }
            )
            // Cancelling the caller cancels the task returned by customerManager.loadCustomer and
            // clears loadCustomerAsyncTask.
            continuation.invokeOnCancellation {
                cancelLoadCustomer()
            }
        }
}
