/*
 * Drives a pre-login screen by keeping one state object (loading flag, mapped pre-login info,
 * bottom-sheet flag) and sending one-off effects that the screen acts on. Screen events enter
 * through onEvent, and handleAction sends each one to a helper that either updates state or starts
 * a repository call in viewModelScope. Startup goes through refreshLoginState: without a stored
 * device id the screen is asked to check a phone-state permission, and the result of that check
 * triggers device registration, which stores the id and then loads pre-login info. The raw
 * pre-login response is cached so a language change can remap it with the new locale. An
 * auth-token result stores its tokens before the customer and profile are loaded.
 */
package app.prelogin3

import androidx.compose.ui.text.LinkAnnotation
import app.analytics.AnalyticsTracker
import app.core.ResponseWrapper
import app.core2.CacheClearer
import app.core2.SharedPreferencesManager
import app.extensions.orZero
import app.model2.Language
import app.model2.ResultCode
import app.prelogin.PreLoginInfoResponse
import app.prelogin2.LegalParam
import app.prelogin2.mapResult
import auth.AuthStatusResponse
import auth.TokenResponse
import basecompose.BaseComposableViewModel
import bg.telenor.mytelenor.application.BaseApplication
import bg.telenor.mytelenor.ws.beans.DeviceIdResponse
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction
import service.AccountService
import javax.inject.Inject
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The repository comes in through the constructor, while cacheManager and sharedPreferencesManager
 * are field-injected by the init block, so no property initializer declared above that block may
 * read them.
 */
internal class PreLoginViewModel(
    private val preLoginRepository: AccountService,
) : BaseComposableViewModel<PreLoginState, PreLoginEvent, PreLoginEffect>(
    PreLoginState(),
) {
    @Inject
    lateinit var cacheManager: CacheClearer

    @Inject
    lateinit var sharedPreferencesManager: SharedPreferencesManager

    init {
        // Injection runs during construction, so both lateinit fields are set before any event or
        // service call can use them.
        BaseApplication.getInstance().getBaseComponent().inject(this)
    }

    /**
     * Holds the unmapped response from the last pre-login info call; while it is null, a language
     * change still stores the locale but leaves the mapped state as it is.
     */
    private var preLoginInfoResponseWrapperCached: ResponseWrapper<PreLoginInfoResponse>? = null

    /**
     * Passed to mapResult so mapped content can turn action items into link callbacks and get
     * titles for legal parameters; getTitle returns the parameter's id unchanged.
     */
    private val actionHandler =
        object : ActionHandler {
            // The returned callback ignores its LinkAnnotation argument, and a null action item does nothing.
            override fun handleAction(actionItem: DaldaVexAction?): (LinkAnnotation) -> Unit =
                { _ ->
                    actionItem?.let { theActionItem ->
                        submitEvent(PreLoginEffect.HandleActionItem(theActionItem, null))
                    }
                }

            override fun getTitle(legalParam: LegalParam): String = legalParam.id
        }

    private suspend fun handleCustomerResponse(response: ResponseWrapper<TokenResponse?>?) {
        // Cache related
        cacheManager.clearCache()
        when (response) {
            is ResponseWrapper.Success -> {
                val token = response.response?.result
                sharedPreferencesManager.accessToken = token?.accessToken
                sharedPreferencesManager.refreshToken = token?.refreshToken
                // A null expiresIn is stored as 0 through orZero, and tokenUpdateTime records the
                // current wall-clock milliseconds as the moment the expiry is counted from.
                sharedPreferencesManager.tokenExpiresIn = token?.expiresIn.orZero()
                sharedPreferencesManager.tokenUpdateTime = System.currentTimeMillis()
                loadCustomerAndUserProfile()
            }

            is ResponseWrapper.BackendError -> {
                // Only a backend error whose code equals PIN_REQUIRED opens PIN registration with
                // the backend message; any other error, and a null response, end after the cache
                // clear.
                response.statusResponse?.let { theBackendError ->
                    if (theBackendError.code == ResultCode.PIN_REQUIRED.code) {
                        submitEvent(effect = PreLoginEffect.StartRegistrationPinActivity(errorMessage = theBackendError.errorMessage))
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * Unlike the link callback in actionHandler, this sends the action item without a second
     * argument.
     */
    private fun emitDaldaVex(daldaVex: DaldaVexAction) {
        submitEvent(effect = PreLoginEffect.HandleActionItem(daldaVex))
    }

    fun refreshLoginState() {
        // A null or an empty device id both count as missing, so the flow goes to the permission
        // check and then device registration instead of fetching pre-login info.
        if (sharedPreferencesManager.deviceId.isNullOrEmpty()) {
            mutableState.update { oldState -> oldState.copy(isLoading = false) }
            submitEvent(effect = PreLoginEffect.CheckReadPhoneStatePermission)
        } else {
            mutableState.update { oldState -> oldState.copy(isLoading = true) }
            callPreLoginInfo()
        }
    }

    private fun changeLanguageIfNeeded(newLanguageLocale: String) {
        // An unsupported locale is ignored without a request, an effect or a state change.
        if (Language.isSupported(newLanguageLocale)) {
            callChangeLanguage(newLanguageLocale)
        }
    }

    private fun applyLoginInfo(
        authStatusResponse: AuthStatusResponse?,
        newLanguageLocale: String,
    ) {
        // A null status response stops here, so the locale, analytics and screen language all stay
        // as they were.
        if (authStatusResponse == null) {
            return
        }
        // The locale passed from callChangeLanguage is stored before remapping because mapResult
        // reads sharedPreferencesManager.locale.
        sharedPreferencesManager.locale = newLanguageLocale
        AnalyticsTracker.logLanguage(newLanguageLocale)
        submitEvent(effect = PreLoginEffect.ChangeLanguage(newLocale = newLanguageLocale))
        preLoginInfoResponseWrapperCached?.let { theResponse ->
            mutableState.update { oldState ->
                oldState.copy(
                    preLoginInfoResponseWrapper = theResponse.mapResult(
                        locale = sharedPreferencesManager.locale,
                        actionHandler = actionHandler,
                    ),
                )
            }
        }
    }

    private fun clearPendingState() {
        // Only hides the bottom sheet; the pre-login info in state is kept.
        mutableState.update { oldState -> oldState.copy(isBottomSheetShown = false) }
    }

    private fun updateLegalState() {
        (state.value.preLoginInfoResponseWrapper as? ResponseWrapper.Success)
            ?.response
            ?.takeIf { it.bottomSheetData != null }
            ?.run {
                mutableState.update { oldState -> oldState.copy(isBottomSheetShown = true) }
            }
    }

    private fun registerDevice(
        screenSize: String,
        clientId: String,
    ) {
        // The api client is closed before the registration request is sent.
        preLoginRepository.closeApi()
        callRegisterDevice(screenSize, clientId)
    }

    private fun onDeviceRegistered(deviceIdResponse: DeviceIdResponse?) {
        // A null response or result returns without storing anything, so loading stays in whatever
        // state it had.
        if (deviceIdResponse?.result == null) {
            return
        }
        val deviceId = deviceIdResponse.result.deviceId
        // The id is stored before pre-login info is requested, so a later refreshLoginState takes
        // the fetch branch instead of asking for the permission again.
        sharedPreferencesManager.deviceId = deviceId
        submitEvent(effect = PreLoginEffect.SetCrashReporterUserIdAndCheckForMissingToken(deviceId = deviceId))
        mutableState.update { oldState -> oldState.copy(isLoading = true) }
        callPreLoginInfo()
    }

    private suspend fun loadCustomerAndUserProfile() {
        // StartMainActivity is sent only when loadCustomer and then loadUserProfile both return
        // non-null.
        preLoginRepository.loadCustomer()?.run {
            // If either call returns null, nothing is emitted, but the tokens stored just before
            // are kept.
            preLoginRepository.loadUserProfile()?.run {
                submitEvent(effect = PreLoginEffect.StartMainActivity)
            }
        }
    }

    // =======================================
    // Actions
    // =======================================
    override fun handleAction(action: PreLoginEvent) {
        // The permission result leads to device registration, a language press to a guarded
        // language change, opening and closing the drawer to the sheet flag, and the open-id
        // result to a token request.
        when (action) {
            is PreLoginEvent.OnReadPhoneStatePermissionResult -> {
                registerDevice(
                    screenSize = action.screenSize,
                    clientId = action.clientId,
                )
            }

            is PreLoginEvent.OnChangeLanguagePressed -> {
                changeLanguageIfNeeded(action.newLanguageLocale)
            }

            is PreLoginEvent.OnHandleActionItem -> {
                emitDaldaVex(action.actionItem)
            }

            is PreLoginEvent.OpenPreLoginDrawer -> {
                updateLegalState()
            }

            is PreLoginEvent.ClosePreLoginDrawer -> {
                clearPendingState()
            }

            is PreLoginEvent.OnActivityResultMyOpenId -> {
                callAuthToken(code = action.code, clientId = action.clientId, codeChallenge = action.codeChallenge)
            }
        }
    }

    override fun dispose() {
        super.dispose()
        // Dialogs held by the repository are dismissed after the base disposal.
        preLoginRepository.dismissDialogs()
    }

    // =======================================
    // Service calls
    // =======================================
    private fun callAuthToken(
        code: String?,
        clientId: String?,
        codeChallenge: String?,
    ) {
        // No request is made while isAuthTokenRunning() is true.
        if (preLoginRepository.isAuthTokenRunning()) return
        viewModelScope.launch {
            // PIN_REQUIRED is passed as ignoredErrorCode, and handleCustomerResponse checks for
            // that same code to start PIN registration.
            val response =
                preLoginRepository.requestAuthToken(
                    code = code,
                    clientId = clientId,
                    codeChallenge = codeChallenge,
                    ignoredErrorCode = ResultCode.PIN_REQUIRED.code,
                )
            handleCustomerResponse(response)
        }
    }

    private fun callChangeLanguage(newLanguageLocale: String) {
        // No request is made while isChangeLanguageRunning() is true.
        if (preLoginRepository.isChangeLanguageRunning()) return
        viewModelScope.launch {
            val response = preLoginRepository.changeLanguage(newLanguageLocale)
            when (response) {
                is ResponseWrapper.Success -> {
                    // Only a Success continues; its response may still be null, and applyLoginInfo
                    // ignores that case.
                    applyLoginInfo(response.response, newLanguageLocale)
                }

                else -> {}
            }
        }
    }

    private fun callPreLoginInfo() {
        // No request is made while isPreLoginInfoRunning() is true, and isLoading is not reset.
        if (preLoginRepository.isPreLoginInfoRunning()) return
        viewModelScope.launch {
            val response = preLoginRepository.loadPreLoginInfo()
            // The raw response is cached before mapping so applyLoginInfo can remap it later with
            // another locale; isLoading is cleared for every response type, errors included.
            preLoginInfoResponseWrapperCached = response
            mutableState.update { oldState ->
                oldState.copy(
                    isLoading = false,
                    preLoginInfoResponseWrapper = response.mapResult(
                        locale = sharedPreferencesManager.locale,
                        actionHandler = actionHandler,
                    ),
                )
            }
        }
    }

    private fun callRegisterDevice(
        screenSize: String,
        clientId: String,
    ) {
        // No request is made while isRegisterDeviceRunning() is true.
        if (preLoginRepository.isRegisterDeviceRunning()) return
        viewModelScope.launch {
            val response =
                preLoginRepository.registerDevice(
                    screenSize = screenSize,
                    clientId = clientId,
                )
            when (response) {
                is ResponseWrapper.Success -> {
                    // Any other result leaves deviceId and isLoading untouched and emits nothing.
                    onDeviceRegistered(deviceIdResponse = response.response)
                }

                else -> {
                    // No-op
                }
            }
        }
    }

    /**
     * Public pass-through to the injected clearer, apart from the clear that
     * handleCustomerResponse performs on every token result.
     */
    fun clearCache() = cacheManager.clearCache()

    /**
     * Public entry point for the screen; each event is handed to submitAction from the base class.
     */
    fun onEvent(event: PreLoginEvent) = submitAction(event)
}
