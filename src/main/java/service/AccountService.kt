/*
 * Declares the contract for account-related backend calls, made as suspend functions. Beside them
 * are plain functions that report whether some of those calls are running, close the API and
 * dismiss dialogs.
 */
package service

import app.core.ResponseWrapper
import app.prelogin.PreLoginInfoResponse
import auth.AuthStatusResponse
import auth.TokenResponse
import bg.telenor.mytelenor.ws.beans.AccountInfoResponse
import bg.telenor.mytelenor.ws.beans.CustomerResponse2
import bg.telenor.mytelenor.ws.beans.DeviceIdResponse

/**
 * loadCustomer, loadUserProfile, requestAuthToken and registerDevice may return null, so callers must handle
 * that; changeLanguage and loadPreLoginInfo always return a wrapper.
 */
interface AccountService {

    fun closeApi()
    suspend fun loadCustomer(): CustomerResponse2.CustomerResult?
    suspend fun changeLanguage(language: String): ResponseWrapper<out AuthStatusResponse>
    suspend fun loadPreLoginInfo(): ResponseWrapper<PreLoginInfoResponse>
    suspend fun loadUserProfile(): AccountInfoResponse.AccountInfo?
    suspend fun requestAuthToken(code: String?, clientId: String?, codeChallenge: String?, ignoredErrorCode: Int): ResponseWrapper<out TokenResponse>?

    suspend fun registerDevice(screenSize: String, clientId: String): ResponseWrapper<out DeviceIdResponse>?
    fun dismissDialogs()
    /**
     * Only four of the six suspend calls have a running check; loadCustomer and loadUserProfile
     * have none.
     */
    fun isRegisterDeviceRunning(): Boolean
    fun isChangeLanguageRunning(): Boolean
    fun isPreLoginInfoRunning(): Boolean
    fun isAuthTokenRunning(): Boolean
}
