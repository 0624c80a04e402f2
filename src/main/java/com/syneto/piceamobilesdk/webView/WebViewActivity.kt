/*
 * Shows a web page in a WebView and lets the page's JavaScript drive the native SDK through a
 * bridge object registered under the name "Android". onCreate sets up the WebView and its cookies,
 * registers JavaScriptInterface, installs the two client classes, loads the URL passed in the
 * launching intent and applies branding. Through the bridge the page can close the activity,
 * return a flow result to the caller, or start a native session whose response opens a test-case
 * or verification runner. File inputs on the page go through PiceaWebChromeClient to the camera or
 * gallery; the pending WebView callback waits in imagePathCallback until onActivityResult or the
 * permission callback answers it.
 */
package com.syneto.piceamobilesdk.webView

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.syneto.piceamobilesdk.BaseSDKActivity
import com.syneto.piceamobilesdk.PiceaMobileSDK
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.branding.Branding
import com.syneto.piceamobilesdk.common.endpoints.utils.PiceaResponse
import com.syneto.piceamobilesdk.common.logger.Log
import com.syneto.piceamobilesdk.common.util.hide
import com.syneto.piceamobilesdk.common.util.show
import com.syneto.piceamobilesdk.common.widget.brandings.applyBranding
import com.syneto.piceamobilesdk.databinding.ActivityWebViewBinding
import com.syneto.piceamobilesdk.flow.dto.FlowResult
import com.syneto.piceamobilesdk.flow.dto.FlowResultDTO
import com.syneto.piceamobilesdk.util.OperationData
import com.syneto.piceamobilesdk.util.Utils
import java.io.File
import java.util.UUID
import kotlinx.coroutines.launch

class WebViewActivity : BaseSDKActivity() {

    private lateinit var binding: ActivityWebViewBinding
    /**
     * Set by onShowFileChooser and answered later from the permission callback, the error path of
     * openCamera or onActivityResult; passing null to it tells the page the file choice was
     * cancelled.
     */
    private var imagePathCallback: ValueCallback<Array<Uri?>?>? = null
    /**
     * Content URI of the file that the camera app writes into; onActivityResult returns this URI
     * for CAMERA_REQUEST_CODE, because with EXTRA_OUTPUT the image goes to this file rather than
     * into the result data.
     */
    private var mCapturedImageURI: Uri? = null
    private val cookieManager = CookieManager.getInstance()
    /**
     * Read once, when the activity object is created; applyBranding uses this copy.
     */
    private var branding: Branding? = PiceaMobileSDK.branding.value
    private val back: () -> Unit = {
        finish()
    }

    /**
     * Parses the JSON sent by the page into FlowResultDTO and wraps it in FlowResult.Success. Four
     * passes then fill labels from Utils: the set id, set label and case label of each test case,
     * and the label of each verify check. Entries with a null id keep their labels unset. The
     * result goes back to the caller as RESULT_OK under RESULT_KEY, and the activity finishes.
     */
    private val flowResult: (String) -> Unit =
        { res: String ->
            val result = Gson().fromJson(res, FlowResultDTO::class.java)
            val flowRes = FlowResult.Success(result)
            flowRes.result.data?.operations?.forEach { operation ->
                operation.diagnosticsDetails?.testCases?.forEach { testCase ->
                    testCase.caseId?.let {
                        // The id is converted to Int, because the Utils lookups take an Int.
                        val id = it.toInt()
                        // setId stays null when getTestSets finds no set for this id.
                        testCase.setId = Utils.getTestSets(id)?.value
                    }
                }
            }

            flowRes.result.data?.operations?.forEach { operation ->
                operation.diagnosticsDetails?.testCases?.forEach { testCase ->
                    testCase.caseId?.let {
                        val id = it.toInt()
                        testCase.setLabel = Utils.getSetLabel(id)
                    }
                }
            }

            flowRes.result.data?.operations?.forEach { operation ->
                operation.diagnosticsDetails?.testCases?.forEach { testCase ->
                    testCase.caseId?.let {
                        val id = it.toInt()
                        testCase.caseLabel = Utils.getTestCaseLabel(id)
                    }
                }
            }

            flowRes.result.data?.operations?.forEach { operation ->
                operation.verifyDetails?.checks?.forEach { check ->
                    check.checkId?.let {
                        val id = it.toInt()
                        check.checkLabel = Utils.getCheckLabel(id)
                    }
                }
            }

            val returnIntent = Intent()
            returnIntent.putExtra(RESULT_KEY, flowRes)
            setResult(Activity.RESULT_OK, returnIntent)
            finish()
        }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen is kept in portrait whatever the device orientation.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        binding = ActivityWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // JavaScript must be on, or the page cannot reach the "Android" bridge.
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.allowFileAccess = true
        CookieManager.setAcceptFileSchemeCookies(true)
        cookieManager.setAcceptCookie(true)
        // Third-party cookies are enabled per WebView instance, so this call needs the WebView
        // itself.
        cookieManager.setAcceptThirdPartyCookies(
            binding.webView,
            true
        )

        binding.webView.settings.apply {
            databaseEnabled = true
            domStorageEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
        }
        // Only the methods of JavaScriptInterface marked @JavascriptInterface can be called from
        // the page, as Android.<method>.
        binding.webView.addJavascriptInterface(
            JavaScriptInterface(
                back, { sessionId, key ->
                    runTradeInFlow(sessionId, key)
                }, flowResult
            ), "Android"
        )
        binding.webView.webViewClient = PiceaWebViewClient()
        binding.webView.webChromeClient = PiceaWebChromeClient()

        // Without a URL extra nothing is loaded and the progress bar stays hidden.
        intent?.getStringExtra(URL_KEY)?.let {
            binding.progressBar.show()
            binding.webView.loadUrl(it)
        }
        applyBranding()
    }

    inner class PiceaWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
            if (url == null) return true
            val startHost = intent?.getStringExtra(URL_KEY)?.let { Uri.parse(it).host }
            val targetHost = Uri.parse(url).host
            if (startHost != null && targetHost != null && targetHost.equals(startHost, ignoreCase = true)) {
                view.loadUrl(url)
            } else {
                try {
                    // When no app can handle the URL, the exception is caught and logged, and the
                    // page stays as it is.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: Exception) {
                    Log.e(CLASS_NAME, e)
                }
            }
            return true
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            binding.progressBar.hide()
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            // The progress bar is hidden after any reported error, so it does not stay visible
            // when a load fails.
            super.onReceivedError(view, request, error)
            binding.progressBar.hide()
        }
    }

    inner class PiceaWebChromeClient : WebChromeClient() {

        /**
         * Returning true means this activity now owns filePathCallback and must answer it once.
         * Example: an input that requests capture opens the camera, or first asks for the camera
         * permission; a plain file input opens the gallery.
         */
        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri?>?>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            imagePathCallback = filePathCallback
            if (fileChooserParams?.isCaptureEnabled == true) {
                if (ContextCompat.checkSelfPermission(
                        this@WebViewActivity,
                        Manifest.permission.CAMERA
                    )
                    ==
                    PackageManager.PERMISSION_GRANTED
                ) {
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

    /**
     * The WebView calls these methods on its own background thread, not on the main thread. Each
     * method forwards to one of the lambdas passed in by onCreate.
     */
    inner class JavaScriptInterface(
        val back: () -> Unit,
        val startTradeInFlow: (sessionId: String, key: String) -> Unit,
        val resultCallback: (String) -> Unit
    ) {

        @JavascriptInterface
        fun Finish() {
            back()
        }

        @JavascriptInterface
        fun finishTradeInFlow(result: String) {
            // Receives the flow result as a JSON string and passes it to flowResult.
            resultCallback.invoke(result)
        }

        @JavascriptInterface
        fun startTradeInFlow(json: String) {
            // The JSON must map onto FlowData, which supplies sessionId and key.
            val data = Gson().fromJson(json, FlowData::class.java)
            startTradeInFlow(data.sessionId, data.key)
        }

        @JavascriptInterface
        fun startTradeInFlow(dynamicLink: String, sessionId: String, key: String) {
            startTradeInFlow(sessionId, key)
        }
    }

    /**
     * Without branding the toolbar keeps its default look. If there is no logo URL or the logo is
     * set to be hidden, a text title with the diagnostics string is shown in the top-bar title
     * colour. Otherwise Glide loads the logo into ivLogo and the text title is hidden.
     */
    private fun applyBranding() {
        branding?.let {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = it.getTopBarColor(this)
            supportActionBar?.applyBranding(branding = it)
            binding.toolbar.overflowIcon?.setTint(it.getTopBarTitleColor(this))
            val logoUrl = it.getLogo(this)
            if (logoUrl.isNullOrEmpty() || !it.isLogoShow(this)) {
                supportActionBar?.title = getString(R.string.general_diagnostics)
                binding.ivLogo.hide()
                binding.title.apply {
                    text = getString(R.string.general_diagnostics)
                    show()
                    setTextColor(it.getTopBarTitleColor(context = this@WebViewActivity))
                }
            } else {
                supportActionBar?.title = null
                Glide.with(binding.ivLogo)
                    .load(logoUrl)
                    .into(binding.ivLogo)
                binding.ivLogo.show()
                binding.title.hide()
            }
        }
    }

    /**
     * Runs in lifecycleScope, so the coroutine is cancelled when the activity is destroyed. On
     * success it opens a runner and finishes this activity; on any error it shows a toast and
     * keeps the page open.
     */
    private fun runTradeInFlow(sessionId: String, key: String) {
        Log.d(CLASS_NAME, "------ Starting Flow initiated from WebView ------")
        lifecycleScope.launch {
            binding.progressBar.show()

            // An existing room id is reused; when there is none, a new random UUID is used for
            // this session.
            val roomId = PiceaMobileSDK.roomId ?: UUID.randomUUID().toString()
            when (val responseInit =
                PiceaMobileSDK.initSessionInternal(
                    sessionId,
                    roomId,
                    key,
                    PiceaMobileSDK.flowType
                )) {
                is PiceaResponse.PiceaSuccess -> {
                    // The testCases and checks blocks run one after the other, so when both lists
                    // are non-null both runners are started.
                    responseInit.data?.testCases?.let {
                        startActivity(
                            PiceaMobileSDK.getTestcaseRunnerInternal(
                                this@WebViewActivity,
                                it,
                                responseInit.data.branding
                            )
                        )
                        finish()
                    }
                    responseInit.data?.checks?.let {
                        startActivity(
                            PiceaMobileSDK.getVerificationRunnerInternal(
                                this@WebViewActivity,
                                it,
                                responseInit.data.branding
                            )
                        )
                        finish()
                    }
                }

                is PiceaResponse.PiceaError2 -> {
                    // No toast is shown when the error status yields no description.
                    responseInit.status?.getErrorDescription(this@WebViewActivity)?.let {
                        Toast.makeText(
                            this@WebViewActivity,
                            it,
                            Toast.LENGTH_LONG
                        ).show()
                    }

                }

                is PiceaResponse.PiceaError, is PiceaResponse.UnknownError -> {
                    // When there is no message, the text "Error" is shown.
                    Toast.makeText(
                        this@WebViewActivity,
                        responseInit.message ?: "Error",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            // Runs after every branch, including the success branch where finish has already been
            // called.
            binding.progressBar.hide()
        }
    }

    /**
     * Registered as a property initializer so that it exists before the activity starts, as the
     * Activity Result API requires. If the permission is refused, the chooser gets null and the
     * callback is dropped.
     */
    private val cameraRequestPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                Log.d(
                    CLASS_NAME,
                    "cameraRequestPermissionLauncher permission granted"
                )
                openCamera()
            } else {
                imagePathCallback?.onReceiveValue(null)
                imagePathCallback = null
            }
        }

    /**
     * Creates a folder named piceaMobileSdk under filesDir and reuses one fixed file name, so each
     * capture overwrites the previous image. The FileProvider authority is the package name plus
     * ".fileprovider".
     */
    private fun openCamera() {
        try {
            Log.d(CLASS_NAME, "openCamera")
            val folder = File(applicationContext.filesDir, piceaMobileSdk)
            if (!folder.exists()) {
                folder.mkdir()
            }
            if (folder.exists()) {
                Log.d(
                    CLASS_NAME,
                    "openCamera ${folder.absolutePath} exists"
                )
                val file = File(folder, "cameraImage.jpg")
                Log.d(
                    CLASS_NAME,
                    "openCamera file name ${file.absolutePath}"
                )
                // createNewFile returns false if the file already exists; the exists check that
                // follows covers both cases.
                file.createNewFile()
                if (file.exists()) {
                    Log.d(
                        CLASS_NAME,
                        "openCamera exists ${file.absolutePath}"
                    )
                    mCapturedImageURI =
                        FileProvider.getUriForFile(
                            this,
                            "${applicationContext.packageName}.fileprovider",
                            file
                        )
                    Log.d(
                        CLASS_NAME,
                        "openCamera mCapturedImageURI $mCapturedImageURI"
                    )
                    val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    captureIntent.putExtra(
                        MediaStore.EXTRA_OUTPUT,
                        mCapturedImageURI
                    )
                    // Gives the camera app permission to write to the content URI.
                    captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    startActivityForResult(captureIntent, CAMERA_REQUEST_CODE)
                }
            }
        } catch (e: Exception) {
            Log.e(CLASS_NAME, e)
            imagePathCallback?.onReceiveValue(null)
            imagePathCallback = null
        }
    }

    /**
     * Only RESULT_CANCELED and RESULT_OK are handled. For RESULT_OK the camera request returns the
     * stored file URI, and any other request code reads the picked item from the result data. A
     * null URI is sent to the page as a cancel.
     */
    public override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(CLASS_NAME, "onActivityResult resultCode: $resultCode")
        when (resultCode) {
            RESULT_CANCELED -> {
                imagePathCallback?.onReceiveValue(null)
            }

            RESULT_OK -> {
                val uri =
                    if (requestCode == CAMERA_REQUEST_CODE) {
                        mCapturedImageURI
                    } else {
                        data?.dataString?.let { Uri.parse(it) }
                    }

                Log.d(CLASS_NAME, "onActivityResult result: $uri")

                uri?.let {
                    imagePathCallback?.onReceiveValue(arrayOf(it))
                } ?: imagePathCallback?.onReceiveValue(null)
            }
        }
    }

    /**
     * Opens a picker for openable image content; the result comes back through onActivityResult
     * with GALLERY_REQUEST_CODE.
     */
    fun openGallery() {
        val chooseFile = Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "image/*"
        }
        startActivityForResult(chooseFile, GALLERY_REQUEST_CODE)
    }

    companion object {
        private const val CLASS_NAME = "WebViewActivity"
        const val URL_KEY = "url_key"
        const val RESULT_KEY = "resultKey"
        const val GALLERY_REQUEST_CODE = 123
        const val CAMERA_REQUEST_CODE = 124
        const val piceaMobileSdk = "piceaMobileSdk"

        /**
         * Builds the intent that starts this activity. When url is null no URL extra is added, and
         * onCreate then loads nothing.
         */
        fun getInstance(context: Context, url: String?): Intent {
            val intent = Intent(context, WebViewActivity::class.java)
            url?.let {
                intent.putExtra(URL_KEY, it)
            }
            return intent
        }
    }
}
