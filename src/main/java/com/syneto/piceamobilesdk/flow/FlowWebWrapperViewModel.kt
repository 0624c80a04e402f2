/*
 * Drives the start of a web-based flow: it authenticates with credentials taken from the saved
 * state, resolves a device identifier, loads workplace branding and publishes a start payload to
 * the UI through one-shot Event LiveData. initTradeinFlow caches token, deviceId and serviceId in
 * fields, so a later call can repost the payload from memory instead of refetching. A URL stored
 * by saveUrl takes precedence over both paths on later init calls. startTradeinFlow opens an SDK
 * session once, using returnUrl as its done-marker, and isConnectedToInternet reports reachability
 * through a callback.
 */
package com.syneto.piceamobilesdk.flow

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.syneto.piceamobilesdk.PiceaMobileSDK
import com.syneto.piceamobilesdk.common.Workplace.WorkplaceService
import com.syneto.piceamobilesdk.common.endpoints.EndpointService
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.branding.Branding
import com.syneto.piceamobilesdk.common.endpoints.utils.PiceaResponse
import com.syneto.piceamobilesdk.common.error.ValidationTokenStatus
import com.syneto.piceamobilesdk.common.logger.Log
import com.syneto.piceamobilesdk.common.mmrservice.DeviceInfo
import com.syneto.piceamobilesdk.common.util.Event
import com.syneto.piceamobilesdk.flow.dto.ErrorKind
import com.syneto.piceamobilesdk.flow.dto.StartFlowDTO
import com.syneto.piceamobilesdk.online.OnlineAPI
import com.syneto.piceamobilesdk.online.OnlineDSImpl
import com.syneto.piceamobilesdk.online.OnlineRepo
import com.syneto.piceamobilesdk.util.OperationData
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import java.util.UUID

/**
 * The SavedStateHandle supplies the keys usernameKey, passwordKey, validationToken and
 * widgetIdKey, which are read only when no cached flow data exists.
 */
class FlowWebWrapperViewModel(
    app: Application,
    val state: SavedStateHandle,
) : AndroidViewModel(app) {

    companion object {
        private const val CLASS_NAME = "TradeinWebWrapperViewModel"
        /**
         * Read once when the class loads; getProperty with a default never yields null, so the
         * non-null assertion cannot throw here.
         */
        private val ONLINE_URL = System.getProperty("piceamobilesdk.deviceinfo.url", "https://api.vendor.example/")!!
    }

    /**
     * Starts true and is set false only at the end of a fully resolved init; if device id
     * resolution fails, that path returns early and loading stays true.
     */
    private val _loading = MutableLiveData(true)
    val loading: LiveData<Boolean> = _loading

    /**
     * Null means init has not yet resolved the value; an empty string means a lookup ran but
     * produced nothing.
     */
    private var token: String? = null
    private var serviceId: String? = null
    private var deviceId: String? = null

    /**
     * Empty until startTradeinFlow copies the SDK's returnUrl; once non-empty, later start calls
     * skip session initialisation.
     */
    var returnUrl: String? = ""
        private set
    private val _testCasesList = MutableLiveData<Event<PiceaResponse<OperationData>>>()
    val testCasesList: LiveData<Event<PiceaResponse<OperationData>>> = _testCasesList
    private val _error = MutableLiveData<Event<PiceaResponse<Any>>>()
    val error: LiveData<Event<PiceaResponse<Any>>> = _error
    private val _startTradeinFlowData = MutableLiveData<Event<StartFlowDTO>>()
    val startTradeinFlowData: LiveData<Event<StartFlowDTO>> = _startTradeinFlowData
    private val _savedurl = MutableLiveData<Event<String>>()
    val savedurl: LiveData<Event<String>> = _savedurl
    private val _branding = MutableLiveData<Branding>()
    internal val branding: LiveData<Branding> = _branding

    /**
     * Generates a device-info token first and queries model information only if that succeeds; any
     * other token response is passed back through map("").
     */
    private suspend fun getDeviceId(validationToken: String): PiceaResponse<String> {
        val deviceInfo = DeviceInfo(ONLINE_URL, validationToken)
        return when (val tokenResponse = deviceInfo.generateDeviceInfoToken()) {
            is PiceaResponse.PiceaSuccess -> {
                val modelInfo = deviceInfo.getModelInformation(getApplication())
                if (modelInfo == null) {
                    return PiceaResponse.PiceaError2(
                        ValidationTokenStatus.UNKNOWN_COMMAND,
                        ErrorKind.errorResponse.label
                    )
                }
                // Reuses the SDK-wide device id when one exists, otherwise assigns a new random
                // UUID on each call.
                modelInfo.deviceId =  PiceaMobileSDK.deviceId ?: UUID.randomUUID().toString()
                PiceaResponse.PiceaSuccess(deviceInfo.getDeviceId(modelInfo))
            }

            else -> tokenResponse.map("")
        }
    }

    // Probes reachability with a TCP connection to a public DNS server
    private suspend fun isInternetAvailable(): Boolean {
        // The socket connect blocks, so the probe runs on the IO dispatcher and suspends the
        // caller until it finishes.
        return withContext(Dispatchers.IO) {
            try {
                val sock = Socket()
                // Host and port come from system properties with defaults; a connection not made
                // within 1500 ms throws and counts as no internet.
                val socketAddress = InetSocketAddress(System.getProperty("piceamobilesdk.probe.host", "8.8.8.8"), Integer.getInteger("piceamobilesdk.probe.port", 53))
                sock.connect(socketAddress, 1500)
                sock.close()
                true
            } catch (e: IOException) {
                Log.d(CLASS_NAME, "isInternetAvailable()", "no internet access available")
                false
            }
        }
    }

    /**
     * Checks only that a usable network is attached, not that it reaches the internet. On API 29
     * and up it returns true only for cellular, wifi or ethernet transports; any other transport,
     * or no active network, falls through to false.
     */
    private fun isNetworkAvailable(context: Context?): Boolean {
        if (context == null) return false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
                    as ConnectivityManager
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)?.apply {
                when {
                    hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                        Log.d(
                            CLASS_NAME,
                            "isNetworkAvailable()",
                            "API >= 29: device is using cellular network"
                        )
                        return true
                    }

                    hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                        Log.d(
                            CLASS_NAME,
                            "isNetworkAvailable()",
                            "API >= 29: device is using wifi network"
                        )
                        return true
                    }

                    hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                        Log.d(
                            CLASS_NAME,
                            "isNetworkAvailable()",
                            "API >= 29: device is using ethernet"
                        )
                        return true
                    }
                }
            }
        } else {
            // Below API 29 the deprecated activeNetworkInfo is the only signal, and a connected
            // state is taken as available.
            val activeNetworkInfo = (context
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                .activeNetworkInfo
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                Log.d(
                    CLASS_NAME,
                    "isNetworkAvailable()",
                    "API < 29: device is connected to an internet network"
                )
                return true
            }
        }
        Log.d(
            CLASS_NAME,
            "isNetworkAvailable()",
            "API < 29: device is not connected to an internet network"
        )
        return false
    }


    fun initTradeinFlow() {
        // A saved URL wins: wrapping the same string in a fresh Event lets observers handle it
        // again, for example after the view is recreated.
        if (_savedurl.value?.peekContent() != null) {
            _savedurl.value?.peekContent()
                ?.let { _savedurl.value = Event<String>(it) }

        } else {
            // All three fields are non-null only after a full init, so this reposts the cached
            // payload without network calls; an empty token posts nothing.
            if (this.token != null && this.deviceId != null && this.serviceId != null) {
                if (token != "")
                    _startTradeinFlowData.postValue(
                        Event(
                            StartFlowDTO(
                                token = this.token!!,
                                deviceId = this.deviceId!!,
                                serviceId = this.serviceId!!
                            )
                        )
                    )
            } else {
                // First-time path: every network step runs in one coroutine, and the field writes
                // below are what make later calls take the cached branch.
                viewModelScope.launch(CoroutineName("initTradeinFlow")) {
                    with(state) {
                        val username: String = get<String>("usernameKey") ?: ""
                        val password: String = get<String>("passwordKey") ?: ""
                        val validationTokenUser: String = get<String>("validationToken") ?: ""
                        // serviceId is stored before any network call, so it is already set even
                        // if a later step fails.
                        this@FlowWebWrapperViewModel.serviceId = get<String>("widgetIdKey") ?: ""

                        val apiService = EndpointService.getEndpointService(
                            OnlineAPI::class.java,
                            System.getProperty("piceamobilesdk.online.url", "https://online.vendor.example/")!!
                        )
                        val repo = OnlineRepo(
                            OnlineDSImpl(
                                apiService
                            )
                        )
                        // A null token from the repository is stored as an empty string, which the
                        // checks below treat as an authentication failure.
                        this@FlowWebWrapperViewModel.token = repo.getToken(username, password) ?: ""
                        Log.debugOnly(
                            "TradeinWebWrapperViewModel  token: " +
                                if (token.isNullOrEmpty()) "<empty>" else "<redacted>"
                        )

                            // Posting AUTH_ERROR does not stop the coroutine; device id and
                            // workplace lookups still run, and the start payload at the end is
                            // skipped by the same empty-token check.
                            if (this@FlowWebWrapperViewModel.token == "") {
                                _error.postValue(
                                    Event(
                                        PiceaResponse.PiceaError2(
                                            ValidationTokenStatus.AUTH_ERROR,
                                            ErrorKind.errorResponse.label
                                        )
                                    )
                                )
                            }
                        val deviceIdResponse = getDeviceId(validationTokenUser)

                        // On failure deviceId stays null, so the next initTradeinFlow call repeats
                        // the whole fetch instead of using the cache.
                        if (deviceIdResponse !is PiceaResponse.PiceaSuccess) {
                            _error.postValue(Event(deviceIdResponse.map("")))
                            return@launch
                        }
                        this@FlowWebWrapperViewModel.deviceId = deviceIdResponse.data ?: ""
                        // token was assigned a non-null value above, so the assertion holds here
                        // even when that value is empty.
                        val workplaceDetails = WorkplaceService().getWorkplaceDetails(token!!)
                        PiceaMobileSDK.setBranding(workplaceDetails)
                        // Storing the id SDK-wide makes later getDeviceId calls reuse it instead
                        // of generating a new UUID.
                        PiceaMobileSDK.deviceId = deviceId
                        _branding.postValue(workplaceDetails)

                        Log.debugOnly("TradeinWebWrapperViewModel  $deviceId")
                        _loading.postValue(false)
                        if (this@FlowWebWrapperViewModel.token != "") {
                            _startTradeinFlowData.postValue(
                                Event(
                                    StartFlowDTO(
                                        token = this@FlowWebWrapperViewModel.token!!,
                                        deviceId = this@FlowWebWrapperViewModel.deviceId!!,
                                        serviceId = this@FlowWebWrapperViewModel.serviceId!!
                                    )
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs a cheap local check first and opens the socket probe only when a network is attached;
     * the callback runs on viewModelScope's main dispatcher, not on IO.
     */
    fun isConnectedToInternet(context: Context, callback: (Boolean) -> Unit) {
        viewModelScope.launch(CoroutineName("isConnectedToInternet2")) {
            if (!isNetworkAvailable(context)) {
                callback(false)
                return@launch
            }
            callback(isInternetAvailable())
        }
    }

    /**
     * Uses setValue, so it must be called on the main thread; the stored URL then overrides later
     * initTradeinFlow calls.
     */
    fun saveUrl(url: String) {
        _savedurl.value = Event(url)
    }

    fun startTradeinFlow(sessionId: String, key: String) {
        Log.d("Starting SDK flow using sessionId: $sessionId | key: <redacted>")
        viewModelScope.launch(CoroutineName("startTradeinFlow")) {
            // Only the first call, before returnUrl is filled, starts a session; roomId is the
            // fixed literal "roomId".
            if (returnUrl.isNullOrEmpty()) {
                val response: PiceaResponse<OperationData> = PiceaMobileSDK.initSessionInternal(
                    sessionId = sessionId,
                    roomId = "roomId",
                    key = key,
                    flowType = PiceaMobileSDK.FlowType.SDK_APP,
                )
                // returnUrl is read from the SDK after initSessionInternal returns.
                returnUrl = PiceaMobileSDK.returnUrl
                _testCasesList.value = Event(response)
            } else {
                // Reassigning the current value notifies active observers again without starting a
                // new session.
                _testCasesList.value = _testCasesList.value
            }
        }
    }
}
