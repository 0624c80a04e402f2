/*
 * Runs a web widget inside a WebView to carry out a diagnostics flow, then returns a FlowResult to
 * the activity that started it. onCreate reads the launch extras and checks connectivity, then
 * asks FlowWebWrapperViewModel to start the flow. LiveData observers react to the view model: they
 * load the widget URL, launch native runners, apply branding or finish with an error. The page
 * calls back through the "Android" JavaScript bridge: startTradeInFlow passes a session id and key
 * to the view model, and finishTradeInFlow delivers the final JSON. File inputs on the page go
 * through onShowFileChooser, which opens the camera or the gallery; onActivityResult then answers
 * the stored chooser callback with the picked Uri.
 */
package com.syneto.piceamobilesdk.flow

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.WindowManager
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.syneto.piceamobilesdk.BaseSDKActivity
import com.syneto.piceamobilesdk.PiceaMobileSDK
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.endpoints.utils.PiceaResponse
import com.syneto.piceamobilesdk.common.error.BasicPiceaError
import com.syneto.piceamobilesdk.common.logger.FileLog
import com.syneto.piceamobilesdk.common.logger.Log
import com.syneto.piceamobilesdk.common.util.hide
import com.syneto.piceamobilesdk.common.util.isDarkMode
import com.syneto.piceamobilesdk.common.util.show
import com.syneto.piceamobilesdk.common.widget.brandings.applyBranding
import com.syneto.piceamobilesdk.databinding.ActivityTradeInWebWrapperBinding
import com.syneto.piceamobilesdk.flow.dto.ErrorKind
import com.syneto.piceamobilesdk.flow.dto.FlowResult
import com.syneto.piceamobilesdk.flow.dto.FlowResultDTO
import com.syneto.piceamobilesdk.util.Utils
import com.syneto.piceamobilesdk.webView.WebViewActivity

import java.io.File
import java.io.InputStream

internal class FlowWebWrapperActivity : BaseSDKActivity() {
    private val viewModel: FlowWebWrapperViewModel by viewModels()

    /**
     * Pending WebView file-chooser callback, kept from onShowFileChooser until a camera, gallery
     * or permission result answers it; most paths that answer it then set it back to null.
     */
    private var imagePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * FileProvider Uri of the camera output file. openCamera sets it, and onActivityResult hands
     * it to the page when the camera returns RESULT_OK.
     */
    private var mCapturedImageURI: Uri? = null

    private val cookieManager = CookieManager.getInstance()

    private var validationKey: String? = null
    private var sessionId: String? = null
    /**
     * Taken from the startTradeinFlowData event before the widget URL is loaded.
     */
    private var deviceId: String? = null
    private var widgetId: String? = null
    private var password: String? = null
    private var username: String? = null

    private var _binding: ActivityTradeInWebWrapperBinding? = null

    /**
     * Non-null view of _binding, usable only between inflation in onCreate and onDestroy; reading
     * it outside that window throws a NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * The widget base URL comes from a JVM system property; when that property is unset, the
     * built-in default is used.
     */
    private val baseWidgetUrl = System.getProperty("piceamobilesdk.widget.url", "https://online.sdk-vendor.example/widget")
    /**
     * Shared launcher for the native runners. Whatever a runner returns is forwarded unchanged as
     * this activity's RESULT_OK result, and the wrapper then closes.
     */
    private val launchRunner = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        setResult(
            RESULT_OK, it.data
        )
        finish()
    }

    /**
     * Reads the named asset fully into a string; throws an IOException if the asset does not
     * exist.
     */
    private fun getLoadingData(filename: String): String {
        val inputStream: InputStream = this.assets.open(filename)
        return inputStream.bufferedReader().readText()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Logging is set up before any other step here writes to the log.
        FileLog.initialize(applicationContext.filesDir)
        Log.init(applicationContext, false)

        _binding = ActivityTradeInWebWrapperBinding.inflate(LayoutInflater.from(this))

        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // Each extra is null if the activity was started without the keys that getIntent sets.
        validationKey = intent.getStringExtra(VALIDATION_API_KEY)
        widgetId = intent.getStringExtra(WIDGET_ID_KEY)
        password = intent.getStringExtra(PASSWORD_KEY)
        username = intent.getStringExtra(USERNAME_KEY)

        // The observers are registered before the flow starts, so values the view model posts
        // during initTradeinFlow have a listener.
        setupListener()

        viewModel.isConnectedToInternet(this) { hasNetworkConnection ->
            if (hasNetworkConnection) {
                viewModel.initTradeinFlow()
            } else {
                // With no network the activity finishes right away with a network-error FlowError
                // and never loads the widget.
                exposeError(
                    PiceaResponse.PiceaError2(
                        BasicPiceaError.NETWORK_ERROR, ErrorKind.networkNotAvailable.label
                    )
                )
            }
        }

    }

    /**
     * Registered as a property initializer, because the Activity Result API requires registration
     * before the activity is started. On denial the chooser gets null, so the WebView is not left
     * waiting for a file.
     */
    private val cameraRequestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
        if (it) {
            Log.d(CLASS_NAME, "cameraRequestPermissionLauncher permission granted")
            openCamera()
        } else {
            imagePathCallback?.onReceiveValue(null)
            imagePathCallback = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the view binding; any access to binding after this point throws.
        _binding = null
    }

    private fun openCamera() {
        try {
            Log.d(CLASS_NAME, "openCamera")
            // Captures go to a private folder under filesDir, and the file name is fixed, so each
            // new photo overwrites the previous one.
            val imageStorageDir = File(applicationContext.filesDir, "piceaMobileSdk")
            if (!imageStorageDir.exists()) {
                imageStorageDir.mkdir()
            }

            if (imageStorageDir.exists()) {
                Log.d(CLASS_NAME, "openCamera " + imageStorageDir.absolutePath + " exists")
                val file = File(imageStorageDir, "cameraImage.jpg")
                Log.d(CLASS_NAME, "openCamera file name " + file.absolutePath)
                file.createNewFile()
                if (file.exists()) {
                    Log.d(CLASS_NAME, "openCamera exists " + file.absolutePath)
                    // The authority packageName + ".fileprovider" must match a provider declared
                    // in the manifest; otherwise getUriForFile throws, and the catch below answers
                    // the chooser with null.
                    mCapturedImageURI = FileProvider.getUriForFile(
                        this, applicationContext.packageName + ".fileprovider", file
                    )
                    Log.d(CLASS_NAME, "openCamera mCapturedImageURI $mCapturedImageURI")
                    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI)
                    // Lets the camera app write the photo into the FileProvider Uri.
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    startActivityForResult(intent, WebViewActivity.CAMERA_REQUEST_CODE)
                }
            }
        } catch (e: Exception) {
            Log.e(CLASS_NAME, e)
            imagePathCallback?.onReceiveValue(null)
            imagePathCallback = null
        }
    }

    private fun openGallery() {
        // Lets the user pick any openable image; the result comes back under GALLERY_REQUEST_CODE.
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
            .setType("image/*")
        startActivityForResult(intent, WebViewActivity.GALLERY_REQUEST_CODE)
    }

    // Parses the widget's JSON result, fills in readable labels and returns it to the caller
    private fun resultTradeInFlow(result: String) {
        val gson = Gson()
        // The JSON is parsed with Gson straight into FlowResultDTO; malformed JSON makes fromJson
        // throw.
        val res = FlowResult.Success(
            gson.fromJson(result, FlowResultDTO::class.java)
        )
        // For each test case that has a caseId, the set id, set label and case label are looked up
        // by its integer id; test cases without an id stay unchanged.
        res.result.data?.operations?.forEach { operation ->
            operation.diagnosticsDetails?.testCases?.forEach {
                it.caseId?.toInt()?.let { caseId ->
                    it.setId = Utils.getTestSets(caseId)?.value
                    it.setLabel = Utils.getSetLabel(caseId)
                    it.caseLabel = Utils.getTestCaseLabel(caseId)
                }
            }
        }

        // Each verification check with a checkId gets a readable checkLabel looked up by that id.
        res.result.data?.operations?.forEach {
            it.verifyDetails?.checks?.forEach { check ->
                check.checkId?.toInt()?.let { checkId ->
                    check.checkLabel = Utils.getCheckLabel(checkId)
                }
            }
        }

        res.result.data?.operations?.forEach {
            it.verifyDetails?.checks?.forEach { check ->
                check.checkId?.toInt()?.let { checkId ->
                    check.checkLabel = Utils.getCheckLabel(checkId)
                }
            }
        }

        // The result is stored under RESULT_KEY, where the companion's getResult reads it back.
        val localResult = Intent().putExtra(RESULT_KEY, res)
        this.setResult(RESULT_OK, localResult)
        finish()
    }

    /**
     * Called through the JavaScript bridge, so it runs on the WebView's JavaScript thread rather
     * than the main thread.
     */
    private fun runTradeInFlow(sessionId: String, key: String) {
        this.sessionId = sessionId
        viewModel.startTradeinFlow(sessionId, key)
    }

    private fun setupListener() {
        viewModel.loading.observe(this) {
            // The progress bar is shown exactly while the view model reports loading.
            binding.pb.isVisible = it
        }
        Log.d("--------- Starting SDK flow --------- ")

        viewModel.error.observe(this) {
            it?.getContentIfNotHandledOrReturnNull()?.also {
                // Any non-success response ends the activity through exposeError; a PiceaSuccess
                // on this channel is ignored.
                if (it !is PiceaResponse.PiceaSuccess) {
                    exposeError(it)
                }
            }
        }

        viewModel.startTradeinFlowData.observe(this) {
            it.getContentIfNotHandledOrReturnNull()?.also {
                deviceId = it.deviceId
                // The WebView is configured before the first load, so the bridge and chrome client
                // are already in place when the page runs.
                setupWebview()
                val theme = if (isDarkMode(this)) "dark" else "light"
                // Worked example: if toUrlParams() gives "a=1&b=2" and dark mode is on, the loaded
                // URL is baseWidgetUrl + "?a=1&b=2&colorPalette=dark".
                val url = "$baseWidgetUrl?${it.toUrlParams()}" + "&colorPalette=$theme"
                Log.d("startTradeinFlowData > $url")
                binding.wv.loadUrl(url)
                // After the widget URL starts loading, a local broadcast with the "login-success"
                // action goes out to any receivers in this process.
                LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(Intent("login-success"))
            }
        }

        // Starts the test case runner and/or the verification runner requested by the flow
        viewModel.testCasesList.observe(this) { response ->
            response?.getContentIfNotHandledOrReturnNull()?.also {
                when (it) {
                    is PiceaResponse.PiceaSuccess -> {
                        // When a response has both testCases and checks, both runners are launched
                        // one after the other through launchRunner. Its callback finishes this
                        // activity on the first result it receives.
                        it.data?.testCases?.let { testCases ->
                            val intent = PiceaMobileSDK.getTestcaseRunnerInternal(this, testCases, it.data.branding)
                            launchRunner.launch(intent)
                        }

                        it.data?.checks?.let { checks ->
                            val intent = PiceaMobileSDK.getVerificationRunnerInternal(this, checks, it.data.branding)
                            launchRunner.launch(intent)
                        }
                    }
                    else -> {
                        // A failed response is mapped to a PiceaResponse<Any> so exposeError can
                        // report it.
                        exposeError(it.map<Any>(Unit))
                    }
                }
            }
        }

        // A saved URL is loaded directly, skipping the query built from startTradeinFlowData; the
        // WebView is configured again first.
        viewModel.savedurl.observe(this) {
            it?.getContentIfNotHandledOrReturnNull()?.also { url ->
                setupWebview()
                binding.wv.loadUrl(url)
            }
        }
        viewModel.branding.observe(this) { branding ->
            if (branding != null) {
                // This flag is needed for statusBarColor to take effect.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = branding.getTopBarColor(this)
                supportActionBar?.also {
                    it.applyBranding(branding)
                }
                binding.toolbar.overflowIcon?.setTint(branding.getTopBarTitleColor(this))

                val logoUrl = branding.getLogo(this)
                // The logo replaces the text title only when its URL is non-empty and the branding
                // allows it. Otherwise the diagnostics title is shown in the branded title colour.
                if ((logoUrl != null) && (logoUrl != "") && branding.isLogoShow(this)) {
                    supportActionBar?.title = null
                    Glide.with(binding.ivLogo).load(logoUrl).into(binding.ivLogo)
                    binding.ivLogo.show()
                    binding.title.hide()
                } else {
                    supportActionBar?.title = getString(R.string.general_diagnostics)
                    binding.ivLogo.hide()
                    binding.title.text = getString(R.string.general_diagnostics)
                    binding.title.show()
                    binding.title.setTextColor(branding.getTopBarTitleColor(this))
                }
            }
        }
    }

    private fun setupWebview() {
        // JavaScript is needed for the widget and for the "Android" bridge, which the page reaches
        // as window.Android.
        binding.wv.settings.javaScriptEnabled = true
        binding.wv.settings.allowFileAccess = true
        // This is a static, process-wide setting, unlike the per-WebView settings around it.
        CookieManager.setAcceptFileSchemeCookies(true)

        cookieManager.setAcceptCookie(true)
        cookieManager.setAcceptThirdPartyCookies(binding.wv, true)
        binding.wv.settings.apply {
            databaseEnabled = true
            domStorageEnabled = true
        }
        binding.wv.webChromeClient = PiceaWebChromeClient()
        Log.d("TradeInWeb", "setupWebview: Web view set Up")
        // Connects the page's two bridge calls to runTradeInFlow and resultTradeInFlow.
        binding.wv.addJavascriptInterface(
            JavaScriptInterface(::runTradeInFlow, ::resultTradeInFlow),
            "Android"
        )
    }

    /**
     * Finishes with RESULT_CANCELED and a FlowError. A PiceaError2 supplies its status code and
     * description; other responses supply message and piceaStatusCode. A missing code becomes -1
     * and a missing message the generalError label, so a PiceaError2 with a null status yields
     * FlowError(-1, generalError label).
     */
    private fun exposeError(error: PiceaResponse<Any>) {
        val errorCode: Int?
        val errorMessage: String?
        if (error is PiceaResponse.PiceaError2<*>) {
            errorMessage = error.status?.getErrorDescription(this)
            errorCode = error.status?.errorCode
        } else {
            errorMessage = error.message
            errorCode = error.piceaStatusCode
        }
        setResult(
            Activity.RESULT_CANCELED,
            Intent().putExtra(RESULT_KEY, FlowResult.FlowError(errorCode ?: -1, errorMessage ?: ErrorKind.generalError.label))
        )
        finish()
    }

    // Gallery pick or camera capture; the result goes back to the web page's file chooser
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            Log.d(CLASS_NAME, "onActivityResult resultCode: $resultCode")
            when (requestCode) {
                WebViewActivity.GALLERY_REQUEST_CODE -> when (resultCode) {
                    Activity.RESULT_OK -> {
                        // The picked item's dataString is parsed into a Uri; no data means nothing
                        // was picked, and the chooser receives null.
                        val result: Uri? = data?.dataString?.let { Uri.parse(it) }
                        Log.d(CLASS_NAME, "onActivityResult result: $result")
                        if (result == null) {
                            imagePathCallback?.onReceiveValue(null)
                            imagePathCallback = null
                            return
                        }
                        imagePathCallback?.onReceiveValue(arrayOf(result))
                        imagePathCallback = null
                    }
                    Activity.RESULT_CANCELED -> {
                        // Cancelling answers the chooser with null.
                        imagePathCallback?.onReceiveValue(null)
                        return
                    }
                }
                WebViewActivity.CAMERA_REQUEST_CODE -> when (resultCode) {
                    Activity.RESULT_OK -> {
                        Log.d(CLASS_NAME, "onActivityResult result: $mCapturedImageURI")
                        if (mCapturedImageURI == null) {
                            return
                        }
                        // The chooser receives the FileProvider Uri that openCamera passed to the
                        // camera as EXTRA_OUTPUT.
                        imagePathCallback?.onReceiveValue(arrayOf(mCapturedImageURI!!))
                        imagePathCallback = null
                    }
                    Activity.RESULT_CANCELED -> {
                        imagePathCallback?.onReceiveValue(null)
                        return
                    }
                }
            }
        } catch (e: Exception) {
            // Failures here are only logged.
            Log.e(CLASS_NAME, e)
        }
    }

    class JavaScriptInterface(val callback: (String, String) -> Unit, val resultCallback: (String) -> Unit) {

        @JavascriptInterface
        fun startTradeInFlow(dynamicLink: String, sessionId: String, key: String) {
            callback(sessionId, key)
        }

        @JavascriptInterface
        fun finishTradeInFlow(result: String) {
            Log.d("JavaScriptInterface", "finishTradeInFlow: $result")
            resultCallback(result)
        }

    }

    /**
     * Declared inner so it can set imagePathCallback and use the activity's camera and gallery
     * helpers.
     */
    internal inner class PiceaWebChromeClient : WebChromeClient() {

        override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
            // Page console output goes to the SDK log; returning true marks the message as
            // handled.
            Log.d(consoleMessage?.message() ?: "")
            return true
        }


        override fun onShowFileChooser(
            webView: WebView?, fileChooserCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?
        ): Boolean {
            // Replaces any earlier pending callback with the new one.
            imagePathCallback = fileChooserCallback
            // Capture-enabled inputs open the camera, requesting the CAMERA permission first when
            // it is missing; other inputs open the gallery. Returning true tells the WebView that
            // this code will answer the callback.
            if (fileChooserParams != null && fileChooserParams.isCaptureEnabled) {
                if (ContextCompat.checkSelfPermission(this@FlowWebWrapperActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    Log.d(CLASS_NAME, "onShowFileChooser open camera")
                    openCamera()
                } else {
                    Log.d(CLASS_NAME, "onShowFileChooser need camera permission")
                    cameraRequestPermissionLauncher.launch(Manifest.permission.CAMERA)
                }
            } else {
                openGallery()
            }
            return true
        }
    }

    companion object {
        /**
         * These extra keys form the contract between getIntent and onCreate, and RESULT_KEY ties
         * the result to getResult.
         */
        const val VALIDATION_API_KEY = "validationToken"
        const val RESULT_KEY = "resultKey"
        const val WIDGET_ID_KEY = "widgetIdKey"
        const val PASSWORD_KEY = "passwordKey"
        const val USERNAME_KEY = "usernameKey"
        private const val CLASS_NAME = "TradeInWebWrapperActivity"

        /**
         * Builds the launch intent with the four extras that onCreate reads.
         */
        fun getIntent(context: Context, validationToken: String, widgetId: String, username: String, password: String): Intent {
            val intent = Intent(context, FlowWebWrapperActivity::class.java)
            intent.putExtra(VALIDATION_API_KEY, validationToken)
            intent.putExtra(WIDGET_ID_KEY, widgetId)
            intent.putExtra(USERNAME_KEY, username)
            intent.putExtra(PASSWORD_KEY, password)
            return intent
        }

        /**
         * Expects the extras of the returned result intent. Returns the FlowResult stored under
         * RESULT_KEY, or null if it is absent or of another type, such as a runner result
         * forwarded by launchRunner.
         */
        fun getResult(data: Bundle): FlowResult? {
            return data.getParcelable<Parcelable>(RESULT_KEY) as? FlowResult
        }
    }
}
