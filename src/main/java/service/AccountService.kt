package service

import app.core.ResponseWrapper
import app.prelogin.PreLoginInfoResponse
import auth.AuthStatusResponse
import auth.TokenResponse
import bg.telenor.mytelenor.ws.beans.AccountInfoResponse
import bg.telenor.mytelenor.ws.beans.CustomerResponse2
import bg.telenor.mytelenor.ws.beans.DeviceIdResponse

/**
 * loadConfig, loadSettings, submitRequest and fetchBalance may return null, so callers must handle
 * that; fetchDetails and loadProfile always return a wrapper.
 */
interface AccountService {

    fun clearSession()
    suspend fun loadConfig(): CustomerResponse2.CustomerResult?
    suspend fun fetchDetails(contextId: String): ResponseWrapper<out AuthStatusResponse>
    suspend fun loadProfile(): ResponseWrapper<PreLoginInfoResponse>
    suspend fun loadSettings(): AccountInfoResponse.AccountInfo?
    suspend fun submitRequest(code: String?, codeVerifier: String?, tokenType: String?, resultCode: Int): ResponseWrapper<out TokenResponse>?

    suspend fun fetchBalance(screenSize: String, secretCode: String): ResponseWrapper<out DeviceIdResponse>?
    fun refreshSession()
    fun isLoggedIn(): Boolean
    fun isConnected(): Boolean
    fun isReady(): Boolean
    fun isEnabled(): Boolean
}
