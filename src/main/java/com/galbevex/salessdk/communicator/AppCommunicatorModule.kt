/*
 * Bridges a React Native screen to the host app: most methods forward their arguments to the host
 * listener held in AppConfigStore and return the outcome to JavaScript. A method with a Promise
 * settles it with the listener's result, or rejects it if a call throws. A method without one is
 * fire-and-forget and only logs failures. Incoming JavaScript maps are turned into Android Bundles
 * by a recursive converter, and startKYC uses it for its route data.
 */
package com.galbevex.salessdk.communicator

import android.os.Bundle
import android.util.Log
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableType
import com.galbevex.salessdk.SalesSDKActivity
import sales.host.KycLoadParam
import sales.host.SalesSdkHostListener
import sales.host.TokenRefreshResultCallback
import app.config3.AppConfig
import app.config3.AppConfigStore
import java.util.ArrayList

class AppCommunicatorModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    /**
     * Read from the store on every access, so getConstants reports whatever config is stored when
     * React Native asks for constants.
     */
    private val appConfig: AppConfig
        get() = AppConfigStore.appConfig

    // Getter for constants exposed to React Native
    override fun getConstants(): Map<String, Any> {
        // Missing config values become empty strings, so JavaScript always receives a string for
        // both keys.
        return mapOf(
            "kycSdkVersion" to appConfig.kycSdkVersion.orEmpty(),
            "userAgent" to appConfig.userAgent.orEmpty()
        )
    }

    override fun getName(): String = "AppCommunicatorModule"

    /**
     * Re-read on every call, so a listener set or replaced after this module is created is still
     * picked up. When it is null, each method below skips the host call and logs, rejects or
     * resolves null.
     */
    private val hostAppListener: SalesSdkHostListener?
        get() = AppConfigStore.hostAppListener

    @ReactMethod
    fun navigateTo(screen: String, params: ReadableMap) {
        try {
            val rawParams = params.toHashMap() // Map<String, Object?>

            // Convert all values to String using toString()
            val stringParams = rawParams.mapValues { it.value.toString() }

            // With no listener this method only logs, because it returns nothing to JavaScript.
            hostAppListener?.navigateTo(screen, stringParams) ?: run {
                Log.e("navigateTo", "ERROR: Cannot navigate, HostAppListener is not available.")
            }
        } catch (e: Throwable) {
            Log.e("navigateTo", "Exception while navigating", e)
        }
    }


    // Bridge method to fetch an access token from the host application
    @ReactMethod
    fun getAccessToken(forceRefresh: Boolean, promise: Promise) {
        try {
            // The promise is settled later by whichever callback the host invokes. The Elvis
            // branch rejects only when the listener itself is null.
            hostAppListener?.getAccessToken(forceRefresh, object : TokenRefreshResultCallback {

                override fun onSuccess(accessToken: String) {
                    promise.resolve(accessToken)
                }

                override fun onFailure() {
                    promise.reject("ACCESS_TOKEN_ERROR", "Failed to fetch the access token")
                }
            }) ?: promise.reject("LISTENER_NULL", "hostAppListener is null")
        } catch (e: Throwable) {
            Log.e("getAccessToken", "Exception getAccessToken", e)
            // Only throws that happen during the synchronous call are caught here; a failure
            // inside the host's asynchronous work must come back through onFailure.
            promise.reject("EXCEPTION_ERROR", e)
        }
    }

    @ReactMethod
    fun getSecuredStoreValue(key: String, promise: Promise) {
        try {
            // With no listener this resolves null rather than rejecting, so JavaScript cannot tell
            // a missing listener from a missing key.
            val value = hostAppListener?.getValue(key)
            promise.resolve(value)
        } catch (e: Throwable) {
            promise.reject("EXCEPTION_ERROR", e)
        }
    }

    @ReactMethod
    fun startKYC(data: ReadableMap) {
        try {
            // Absent status fields become empty strings before they are handed to the host.
            val statusCode = data.getString("statusCode").orEmpty()
            val statusDescription = data.getString("statusDescription").orEmpty()

            val loadParamList: MutableList<KycLoadParam> = ArrayList()
            val loadParamsArray = data.getArray("loadParams")
            // May be null; readableMapToBundle then returns an empty Bundle, so startKYC always
            // passes a non-null Bundle.
            val stackRoutesParam = data.getMap("stackRoutes")


            if (loadParamsArray != null) {
                for (i in 0 until loadParamsArray.size()) {
                    val param = loadParamsArray.getMap(i)
                    val name = param.getString("name").orEmpty()
                    val value = param.getString("value").orEmpty()
                    val type = param.getString("type").orEmpty()
                    // Entries keep their array order, and any missing name, value or type is sent
                    // as an empty string.
                    loadParamList.add(KycLoadParam(name, value, type))
                }
            }

            val bundle = readableMapToBundle(stackRoutesParam)

            // Skipped silently when no listener is set. The catch below handles Exception only, so
            // an Error thrown here is not caught.
            hostAppListener?.startKYC(statusCode, statusDescription, loadParamList, bundle)

        } catch (e: Exception) {
            Log.e("startKYC", "Error in startKYC", e)
        }
    }

    @ReactMethod
    fun setSecuredStoreValue(key: String, value: String) {
        try {
            hostAppListener?.setValue(key, value)

        } catch (e: Throwable) {
            Log.e("setSecuredStoreValue", "Exception setSecuredStoreValue", e)
        }
    }

    @ReactMethod
    fun getStoredValue(key: String, promise: Promise) {
        try {
            val value = hostAppListener?.getPreference(key)
            // Resolves null when no listener is set, the same as getSecuredStoreValue.
            promise.resolve(value)
        } catch (e: Throwable) {
            Log.e("getStoredValue", "Exception getStoredValue", e)
            promise.reject("EXCEPTION_ERROR", e)
        }
    }

    @ReactMethod
    fun setStoredValue(key: String, value: String) {
        try {
            hostAppListener?.putPreference(key, value)
        } catch (e: Throwable) {
            Log.e("setStoredValue", "Exception setStoredValue", e)
        }
    }

    @ReactMethod
    fun getLanguage(promise: Promise) {
        try {
            // This method, isDeviceEsimCompatible and getDeviceId all resolve null instead of
            // rejecting when no listener is set.
            promise.resolve(hostAppListener?.getLanguage())
        } catch (e: Exception) {
            Log.e("getLanguage", "Exception in getLanguage", e)
            promise.reject("EXCEPTION_ERROR", e)
        }
    }

    @ReactMethod
    fun isDeviceEsimCompatible(promise: Promise) {
        try {
            promise.resolve(hostAppListener?.isDeviceEsimCompatible())
        } catch (e: Exception) {
            Log.e("isDeviceEsimCompatible", "Exception in isDeviceEsimCompatible", e)
            promise.reject("EXCEPTION_ERROR", e)
        }
    }

    @ReactMethod
    fun getDeviceId(promise: Promise) {
        try {
            promise.resolve(hostAppListener?.getDeviceId())
        } catch (e: Exception) {
            Log.e("getDeviceId", "Exception in getDeviceId", e)
            promise.reject("EXCEPTION_ERROR", e)
        }
    }

    @ReactMethod
    fun startEsimInstallationAndroid(activationCode: String, promise: Promise) {
        try {
            // The host reports through the lambda, so the promise settles only when the host calls
            // it.
            hostAppListener?.startEsimInstallation(activationCode) { result ->
                promise.resolve(result)
            } ?: promise.reject("LISTENER_NULL", "hostAppListener is null")
        } catch (e: Throwable) {
            Log.e("startEsimInstallation", "Exception startEsimInstallation", e)
            promise.reject("EXCEPTION_ERROR", e)
        }
    }

    @ReactMethod
    fun showNativeAppBar(isVisible: Boolean) {
        try {
            hostAppListener?.showNativeAppBar(isVisible)

        } catch (e: Throwable) {
            Log.e("showNativeAppBar", "Exception showNativeAppBar", e)
        }
    }

    @ReactMethod
    fun showNativeBottomBar(isVisible: Boolean) {
        try {
            hostAppListener?.showNativeBottomBar(isVisible)

        } catch (e: Throwable) {
            Log.e("showNativeBottomBar", "Exception showNativeBottomBar", e)
        }
    }

    @ReactMethod
    fun exitApp() {
        (currentActivity as? SalesSDKActivity)?.closeSdk()
    }

    /**
     * Entries that are not maps are dropped, so the result can be shorter than the input and its
     * positions may not match the source array.
     */
    fun readableArrayToBundleList(readableArray: ReadableArray): ArrayList<Bundle> {
        val bundleList = ArrayList<Bundle>()
        for (i in 0 until readableArray.size()) {
            if (readableArray.getType(i) == ReadableType.Map) {
                val map = readableArray.getMap(i)
                val bundle = readableMapToBundle(map)
                bundleList.add(bundle)
            }
        }
        return bundleList
    }

    /**
     * Converts one level and recurses for nested maps and arrays of maps.
     */
    fun readableMapToBundle(readableMap: ReadableMap?): Bundle {
        val bundle = Bundle()
        // A null map gives an empty Bundle, so callers never get null back.
        if (readableMap == null) return bundle

        val keyIterator = readableMap.keySetIterator()
        while (keyIterator.hasNextKey()) {
            val key = keyIterator.nextKey()
            when (readableMap.getType(key)) {
                ReadableType.Null -> {
                    // Stored as a null string so the key still exists in the Bundle.
                    bundle.putString(key, null)
                }

                ReadableType.Boolean -> {
                    bundle.putBoolean(key, readableMap.getBoolean(key))
                }

                ReadableType.Number -> {
                    val number = readableMap.getDouble(key)
                    // Whole numbers are stored as Int and others as Double: 3.0 becomes putInt(3),
                    // while 2.5 stays a Double. Readers of the Bundle must expect either type.
                    if (number % 1 == 0.0) {
                        bundle.putInt(key, number.toInt())
                    } else {
                        bundle.putDouble(key, number)
                    }
                }

                ReadableType.String -> {
                    bundle.putString(key, readableMap.getString(key))
                }

                ReadableType.Map -> {
                    // A nested map becomes a nested Bundle under the same key.
                    readableMap.getMap(key)?.let {
                        bundle.putBundle(key, readableMapToBundle(it))
                    }
                }

                ReadableType.Array -> {
                    val array = readableMap.getArray(key)
                    // The element type is taken from the first entry, so empty arrays are skipped
                    if (array != null && array.size() > 0) {
                        // The first element's type decides how the whole array is read; for
                        // example, [1, 2] is read as numbers.
                        when (array.getType(0)) {
                            ReadableType.String -> {
                                val list = ArrayList<String>()
                                for (i in 0 until array.size()) {
                                    // A null string entry becomes "", so the list keeps the same
                                    // length as the array.
                                    list.add(array.getString(i) ?: "")
                                }
                                bundle.putStringArrayList(key, list)
                            }

                            ReadableType.Number -> {
                                // Number arrays are read with getInt and stored as an IntArray.
                                val list = IntArray(array.size()) { array.getInt(it) }
                                bundle.putIntArray(key, list)
                            }

                            ReadableType.Boolean -> {
                                val list = BooleanArray(array.size()) { array.getBoolean(it) }
                                bundle.putBooleanArray(key, list)
                            }

                            ReadableType.Map -> {
                                // Map arrays are stored as a list of Bundles, which are
                                // Parcelable.
                                val bundleArrayList = readableArrayToBundleList(array)
                                bundle.putParcelableArrayList(
                                    key,
                                    bundleArrayList
                                ) // Parcelable list is supported
                            }

                            else -> {
                                // Arrays of other types, such as nested arrays or nulls, are
                                // logged and their key is left out of the Bundle.
                                Log.w("readableMapToBundle", "Unsupported array type for key: $key")
                            }
                        }
                    }
                }


            }
        }

        return bundle
    }
}
