/*
 * Holds the SDK's configuration and session state in one process-wide object, starts diagnostic or
 * verification sessions against the backend, builds the test fragments and runner intents, and
 * broadcasts session data to running screens. Setup comes first: piceaMobileSetup or getFlow
 * stores the application context, base URL and validation key, and most other calls read these
 * lateinit fields and throw if they are unset. initSessionInternal then runs initEndpointService,
 * registers the device or hands its data to the notification service, fetches the session data and
 * a branding record, and turns them into test cases or checks based on the key. The lazily built
 * services read baseURL on their first access and keep that value.
 */
package com.syneto.piceamobilesdk

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.syneto.piceamobilesdk.common.constants.TestCase
import com.syneto.piceamobilesdk.common.endpoints.EndpointService
import com.syneto.piceamobilesdk.common.endpoints.data.api.NotificationEndpoint
import com.syneto.piceamobilesdk.common.endpoints.data.api.ValidationEndpoint
import com.syneto.piceamobilesdk.common.endpoints.data.models.data.ValidationInfo
import com.syneto.piceamobilesdk.common.endpoints.data.models.data.ValidationToken
import com.syneto.piceamobilesdk.common.endpoints.data.models.device.GetUpdateInfoBodyDTO
import com.syneto.piceamobilesdk.common.endpoints.data.models.device.GetUpdateInfoReplyDTO
import com.syneto.piceamobilesdk.common.endpoints.data.models.notification.RegisterData
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.ApplicationDTO
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.Case
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.JsonData
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.ManualDeviceIdentifiers
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.SessionDataResponse
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.SystemDTO
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.branding.Branding
import com.syneto.piceamobilesdk.common.endpoints.utils.PiceaResponse
import com.syneto.piceamobilesdk.common.error.BasicPiceaError
import com.syneto.piceamobilesdk.common.error.ValidationTokenStatus
import com.syneto.piceamobilesdk.common.logger.FileLog
import com.syneto.piceamobilesdk.common.logger.Log
import com.syneto.piceamobilesdk.common.logger.ReportService
import com.syneto.piceamobilesdk.common.mmrservice.DeviceFeatures
import com.syneto.piceamobilesdk.common.mmrservice.DeviceInfo
import com.syneto.piceamobilesdk.common.mmrservice.DeviceInfoService
import com.syneto.piceamobilesdk.common.mmrservice.data.Referrer
import com.syneto.piceamobilesdk.common.validation.DefaultValidationService
import com.syneto.piceamobilesdk.common.validation.ValidationService
import com.syneto.piceamobilesdk.diagnostics.camera.data.CameraTestOptions
import com.syneto.piceamobilesdk.diagnostics.camera.ui.host.CameraTestHostFragment
import com.syneto.piceamobilesdk.diagnostics.hardwareButton.data.HWButtonTestOptions
import com.syneto.piceamobilesdk.diagnostics.hardwareButton.ui.HwButtonHostFragment
import com.syneto.piceamobilesdk.diagnostics.multitouch.data.MultitouchTestOptions
import com.syneto.piceamobilesdk.diagnostics.multitouch.ui.MultitouchHostFragment
import com.syneto.piceamobilesdk.diagnostics.nfc.data.NfcTestOptions
import com.syneto.piceamobilesdk.diagnostics.nfc.ui.NfcHostFragment
import com.syneto.piceamobilesdk.diagnostics.ram.data.RamTestOptions
import com.syneto.piceamobilesdk.diagnostics.ram.ui.RamHostFragment
import com.syneto.piceamobilesdk.diagnostics.sensors.data.SensorTestOptions
import com.syneto.piceamobilesdk.diagnostics.sensors.ui.SensorHostFragment
import com.syneto.piceamobilesdk.diagnostics.sleeptime.data.SleepTimeTestOptions
import com.syneto.piceamobilesdk.diagnostics.sleeptime.ui.SleepTimeHostFragment
import com.syneto.piceamobilesdk.diagnostics.softwareUpdate.data.ui.SoftwareUpdateTestOptions
import com.syneto.piceamobilesdk.diagnostics.softwareUpdate.ui.SoftwareUpdateHostFragment
import com.syneto.piceamobilesdk.diagnostics.sound.microphone.data.MicTestOptions
import com.syneto.piceamobilesdk.diagnostics.sound.microphone.ui.MicHostFragment
import com.syneto.piceamobilesdk.diagnostics.sound.speaker.data.SpeakerTestOptions
import com.syneto.piceamobilesdk.diagnostics.sound.speaker.ui.SpeakerHostFragment
import com.syneto.piceamobilesdk.diagnostics.storage.data.StorageTestOptions
import com.syneto.piceamobilesdk.diagnostics.storage.ui.StorageHostFragment
import com.syneto.piceamobilesdk.diagnostics.touchscreen.data.TouchscreenTestOptions
import com.syneto.piceamobilesdk.diagnostics.touchscreen.ui.TouchscreenHostFragment
import com.syneto.piceamobilesdk.diagnostics.uptime.data.UptimeTestOptions
import com.syneto.piceamobilesdk.diagnostics.uptime.ui.UptimeHostFragment
import com.syneto.piceamobilesdk.diagnostics.vibration.data.VibrationTestOptions
import com.syneto.piceamobilesdk.diagnostics.vibration.ui.VibrationHostFragment
import com.syneto.piceamobilesdk.diagnostics.wifi.data.WifiTestOptions
import com.syneto.piceamobilesdk.diagnostics.wifi.ui.WifiHostFragment
import com.syneto.piceamobilesdk.flow.FlowWebWrapperActivity
import com.syneto.piceamobilesdk.flow.dto.ErrorKind
import com.syneto.piceamobilesdk.flow.dto.FlowResult
import com.syneto.piceamobilesdk.license.DefaultLicenceService
import com.syneto.piceamobilesdk.notification.NotificationService
import com.syneto.piceamobilesdk.session.MainSessionService
import com.syneto.piceamobilesdk.session.SessionService
import com.syneto.piceamobilesdk.testcaseRunner.activity.TestcaseRunnerActivity
import com.syneto.piceamobilesdk.testcaseRunner.data.TestCaseTask
import com.syneto.piceamobilesdk.util.OperationData
import com.syneto.piceamobilesdk.util.Utils
import com.syneto.piceamobilesdk.verification.activity.VerificationRunnerActivity
import com.syneto.piceamobilesdk.verification.data.CheckType

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Both assignments to context use app.applicationContext, so the object holds the application
 * context and not an activity.
 */
@SuppressLint("StaticFieldLeak")
object PiceaMobileSDK {

    /**
     * In initSessionInternal, SDK_APP skips device registration and passes the device data to
     * notificationService instead; the other two values register the device.
     */
    enum class FlowType {
        MAIN_APP,
        DEMO_APP,
        SDK_APP,
    }

    /**
     * Printed by piceaMobileSetup's first log line together with VERSION_CODES.
     */
    var VERSION_NAME = "App"
    var VERSION_CODES = 1

    /**
     * Overwritten with "SDK" by getFlow or with the caller's value by piceaMobileSetup, and sent
     * along with each uploadReport call.
     */
    internal var applicationType = "STORE"
    private lateinit var context: Context
    /**
     * Assigned only inside initEndpointService after a successful session token, so
     * getRegisterData throws if called before a session has started.
     */
    internal lateinit var deviceInfoService: DeviceInfoService
        private set

    /**
     * Operation key of the current session; initSessionInternal compares it with two fixed strings
     * to decide between test cases and checks.
     */
    internal var key: String? = null
        private set
    /**
     * initEndpointService and getSoftwareUpdateStatus read this with !!, so a null value throws
     * inside their try blocks and comes back as an error or null.
     */
    internal var validationKey: String? = null
        private set
    private var validationToken: String? = null


    /**
     * checkBaseUrl only rejects an empty string; an unset value throws
     * UninitializedPropertyAccessException on first read.
     */
    internal lateinit var baseURL: String
    internal lateinit var licenceService: DefaultLicenceService
        private set
    /**
     * Replaced with a new MainSessionService on every initEndpointService call.
     */
    internal var sessionService: SessionService? = null
        private set
    /**
     * Built on first use with the baseURL current at that moment; later changes to baseURL do not
     * reach it.
     */
    private val validationService: ValidationService by lazy {
        DefaultValidationService(
            EndpointService.getEndpointService(ValidationEndpoint::class.java, baseURL),
            ValidationInfo.getSessionInfoType()
        )
    }
    /**
     * Holds the most recent session data response, written in initSessionInternal; reading it
     * before the first session throws.
     */
    lateinit var data: PiceaResponse<SessionDataResponse>
        private set

    internal var showForceToolbar = false
    internal var roomId: String? = null
        private set
    internal var sessionId: String? = null
        private set

    private val _language = MutableLiveData<String?>()
    /**
     * Read-only view of _language, which initSessionInternal fills from the session's language
     * field.
     */
    internal var language: LiveData<String?> = _language

    private val _branding = MutableLiveData<Branding?>()
    internal val branding: LiveData<Branding?> get() = _branding
    /**
     * A StateFlow conflates equal values, so setting the same key code twice in a row notifies
     * collectors once.
     */
    private val _keyDown = MutableStateFlow<Int?>(null)

    val keyDown: StateFlow<Int?> get() = _keyDown

    /**
     * productId, returnUrl and manualDeviceIdentifiers are copied from the session jsonData on
     * each successful session fetch.
     */
    internal var deviceId: String? = null
    internal var returnUrl: String? = null
    internal var productId: String? = null
    internal var manualDeviceIdentifiers: ManualDeviceIdentifiers? = null


    /**
     * Created on first access with the baseURL of that moment, like validationService.
     */
    internal val notificationService: NotificationService by lazy {
        NotificationService(
            EndpointService.getEndpointService(
                NotificationEndpoint::class.java,
                baseURL
            )
        )
    }

    /**
     * Same endpoint type as notificationService but bound to TEMP_URL; only initTestVerifyFlow
     * uses it.
     */
    private val tempService: NotificationService by lazy {
        NotificationService(
            EndpointService.getEndpointService(
                NotificationEndpoint::class.java,
                TEMP_URL
            )
        )
    }

    internal var flowType = FlowType.DEMO_APP
        private set

    internal var systemId: String = "YOUR_SYSTEM_ID"

    private const val TEMP_URL = 	"https://mocki.io/v1/"
    private const val TAG = "PiceaMobileSDK"
    private const val CLASS_NAME = "PiceaMobileSDK"

    /**
     * The thrown Exception is caught by initEndpointService and reported as INTERNAL_ERROR.
     */
    private fun checkBaseUrl() {
        if (this.baseURL.isEmpty())
            throw(Exception("Base URL needs to be provided "))
    }

    /**
     * Returns null when data is null or when both light and dark are null; if only one is set, for
     * example light present and dark null, the result is Branding(light, null).
     */
    private fun getBranding(data: JsonData?): Branding? {
        return data?.let {
            if (data.light == null && data.dark == null) null else
                 Branding(data.light, data.dark)
        }
    }

    /**
     * Every id has to map to a CheckType; an id for which fromInteger returns null makes the !!
     * throw NullPointerException.
     */
    private fun getCheckData(list: List<Case>): List<CheckType> = list.map { CheckType.fromInteger(value = it.id)!! }

    /**
     * Returns null when the device service yields no model information, and initSessionInternal
     * then skips both registration and setDeviceData; a missing referrer becomes an empty
     * Referrer.
     */
    private fun getRegisterData(sessionId: String, roomId: String): RegisterData? {
        val sharedPreference = context.getSharedPreferences("_", Context.MODE_PRIVATE)
        val firebaseToken = sharedPreference.getString("fb", "123") ?: "123"
        val referrer = deviceInfoService.getReferrer(context) ?: Referrer("", "")
        val modelInformation =  deviceInfoService.getModelInformation(context) ?: return null

        Log.d(CLASS_NAME, "getRegisterData $modelInformation")
        return RegisterData(sessionId, firebaseToken, roomId, modelInformation, referrer)
    }

    /**
     * Reads only the first operation, so an empty operation list throws NoSuchElementException.
     * Cases are kept when the id resolves, the test case reports itself supported and the device
     * has the needed feature; the map step then needs Utils to return non-null test sets and
     * options, or !! throws.
     */
    private fun getTestData(data: JsonData): List<TestCaseTask> {
        return data.operation.first().configuration.cases
            .filter { case ->
                val testCase = TestCase.getById(case.id)
                testCase != null && testCase.isSupported()
                        && DeviceFeatures.support(TestCase.getById(case.id), context)
            }
            .map {
                val testCase = TestCase.getById(it.id)!!
                return@map TestCaseTask(
                    testCase,
                    Utils.getTestSets(testCaseId = it.id)!!,
                    Utils.getTestOptions(testCase = it)!!
                )
            }

    }

    /**
     * Unlike getCheckData, ids that fromInteger cannot resolve or whose check is unsupported are
     * dropped rather than thrown on.
     */
    private fun getVerificationCheck(data: JsonData): List<CheckType> {
        return data.operation.first().configuration.checks
            .filter { CheckType.fromInteger(it.id)?.isSupported == true }
            .map { CheckType.fromInteger(it.id)!! }
    }

    /**
     * Order matters: the base URL check and the session token come first, and only a successful
     * token leads to building DeviceInfo. A non-success token is returned as it is, a null token
     * becomes INTERNAL_ERROR, and any exception on the way also becomes INTERNAL_ERROR.
     */
    private suspend fun initEndpointService(): PiceaResponse<Boolean> =
        try {
            checkBaseUrl()
            sessionService = MainSessionService()
            val token = sessionService!!.generateSessionToken()

            if (token is PiceaResponse.PiceaSuccess) {
                val deviceInfo = DeviceInfo(baseURL, validationKey!!)
                deviceInfo.generateDeviceInfoToken()
                // Assigned only after generateDeviceInfoToken returns, so if that call throws,
                // deviceInfoService keeps its earlier value or stays unset.
                deviceInfoService = deviceInfo
                PiceaResponse.PiceaSuccess(true)
            } else {
                (token ?: PiceaResponse.PiceaError2(
                    ValidationTokenStatus.INTERNAL_ERROR,
                    ErrorKind.errorResponse.label
                )).also {
                    Log.d(TAG, "initEndpointService()", "result: $it")
                }
            }

        } catch (e: Exception) {
            Log.e("initEndpointService: failed to initialized services", e)
            PiceaResponse.PiceaError2(
                ValidationTokenStatus.INTERNAL_ERROR,
                ErrorKind.errorResponse.label
            )
        }

    private suspend fun registerDeviceInformation(data: RegisterData): PiceaResponse<Boolean> = notificationService.registerDeviceInformation(data)

    /**
     * Needs context, so it throws before either setup path has run.
     */
    fun getApplicationData(): ApplicationDTO = ApplicationDTO.getInstance(context)



    /**
     * Each get...Internal factory forwards its options, repeat count and interval unchanged to the
     * matching host fragment's getInstance.
     */
    internal fun getCameraTestInternal(
        options: CameraTestOptions, repeatCount: Int, interval: Int
    ): CameraTestHostFragment = CameraTestHostFragment.getInstance(options, repeatCount, interval)


    /**
     * Unlike piceaMobileSetup, this path does not call Log.init or FileLog.initialize; it only
     * fills in context, base URL, validation key, application type and the toolbar flag before
     * building the intent.
     */
    fun getFlow(
        app: Application,
        validationKey: String,
        username: String,
        password: String,
        flowId: String, showForceToolbar: Boolean = true
    ): Intent {

        this.context = app.applicationContext
        // The system property is read on every call, with the given default when it is unset;
        // services already created lazily keep their earlier URL.
        this.baseURL = System.getProperty("piceamobilesdk.sdk.url", "https://api.sdk.example/")!!
        this.validationKey = validationKey
        this.applicationType = "SDK"
        this.showForceToolbar = showForceToolbar

        return FlowWebWrapperActivity.getIntent(this.context, validationKey, flowId, username, password)
    }


    fun getFlowResult(data: Bundle): FlowResult? = FlowWebWrapperActivity.getResult(data)

    /**
     * The hardware button and sensor factories also take an optional value, and both default
     * repeatCount and interval to 1.
     */
    internal fun getHwButtonTestInternal(
        options: HWButtonTestOptions, repeatCount: Int = 1, interval: Int = 1, value: Int? = null
    ): HwButtonHostFragment = HwButtonHostFragment.getInstance(options, repeatCount, interval, value)

    internal fun getMicTestInternal(
        options: MicTestOptions, repeatCount: Int, interval: Int
    ): MicHostFragment = MicHostFragment.getInstance(options, repeatCount, interval)

    internal fun getMultitouchScreenTestInternal(
        options: MultitouchTestOptions, repeatCount: Int, interval: Int
    ): MultitouchHostFragment = MultitouchHostFragment.getInstance(options, repeatCount, interval)

    internal fun getNfcTestInternal(
        options: NfcTestOptions, repeatCount: Int = 1, interval: Int = 1
    ): NfcHostFragment = NfcHostFragment.getInstance(options, repeatCount, interval)

    internal fun getRamTestInternal(
        options: RamTestOptions, repeatCount: Int, interval: Int
    ): RamHostFragment = RamHostFragment.getInstance(options, repeatCount, interval)

    internal fun getSensorTestInternal(
        options: SensorTestOptions, repeatCount: Int = 1, interval: Int = 1, value: Int? = null
    ): SensorHostFragment = SensorHostFragment.getInstance(options, repeatCount, interval, value)

    internal fun getSleepTimeTestInternal(
        options: SleepTimeTestOptions, repeatCount: Int, interval: Int
    ): SleepTimeHostFragment = SleepTimeHostFragment.getInstance(options, repeatCount, interval)

    /**
     * Builds a new DeviceInfo with its own token on every call instead of reusing
     * deviceInfoService; any exception, including a null validationKey, yields null.
     */
    suspend fun getSoftwareUpdateStatus(dto: GetUpdateInfoBodyDTO): GetUpdateInfoReplyDTO? = try {
        val deviceInfo = DeviceInfo(baseURL, validationKey!!)
        deviceInfo.generateDeviceInfoToken()
        deviceInfo.getUpdateInfo(dto)
    } catch (e: Exception) {
        Log.e("initEndpointService: failed to initialized services", e)
        null
    }

    internal fun getSoftwareUpdateTestInternal(options: SoftwareUpdateTestOptions, repeatCount: Int, interval: Int): SoftwareUpdateHostFragment =
        SoftwareUpdateHostFragment.getInstance(options, repeatCount, interval)

    internal fun getSpeakerTestInternal(
        options: SpeakerTestOptions, repeatCount: Int, interval: Int
    ): SpeakerHostFragment = SpeakerHostFragment.getInstance(options, repeatCount, interval)

    internal fun getStorageTestInternal(
        options: StorageTestOptions, repeatCount: Int, interval: Int
    ): StorageHostFragment = StorageHostFragment.getInstance(options, repeatCount, interval)

    /**
     * Needs context to have been set by a setup call.
     */
    fun getString(@StringRes resId: Int): String = context.getString(resId)

    fun getSystemData(): SystemDTO = SystemDTO.getInstance(context)

    internal fun getTestcaseRunnerInternal(
        context: Context, testBundle: List<TestCaseTask>? = null, branding: Branding? = null
    ): Intent = TestcaseRunnerActivity.getInstance(context, testBundle, branding)

    /**
     * The touchscreen factory takes only options, with no repeat count or interval.
     */
    internal fun getTouchScreenTestInternal(options: TouchscreenTestOptions): TouchscreenHostFragment = TouchscreenHostFragment.getInstance(options)

    internal fun getUptimeTestInternal(
        options: UptimeTestOptions, repeatCount: Int, interval: Int
    ): UptimeHostFragment = UptimeHostFragment.getInstance(options, repeatCount, interval)

    /**
     * The only fragment factory here that is public, not internal.
     */
    fun getVibrationTest(options: VibrationTestOptions, repeatCount: Int, interval: Int): VibrationHostFragment =
        VibrationHostFragment.getInstance(options, repeatCount, interval)

    internal fun getWifiTestInternal(
        options: WifiTestOptions, repeatCount: Int, interval: Int
    ): WifiHostFragment = WifiHostFragment.getInstance(options, repeatCount, interval)

    /**
     * The first call creates validationService with the current baseURL.
     */
    internal suspend fun getValidationToken(): PiceaResponse<ValidationToken>?{
       return validationService.getValidationToken()
    }

    internal fun getVerificationRunnerInternal(
        context: Context, testBundle: List<CheckType>? = null, branding: Branding? = null
    ): Intent = VerificationRunnerActivity.getInstance(context, testBundle, branding)

    /**
     * Not wrapped in try, so exceptions from the !! reads below go to the caller instead of
     * becoming a PiceaResponse error.
     */
    internal suspend fun initSessionInternal(
        sessionId: String, roomId: String, key: String, flowType: FlowType = FlowType.DEMO_APP
    ): PiceaResponse<OperationData> {
        Log.d(TAG, "------ Initialising session for $flowType flow ------")

        // The identifiers are stored before any network step, so isSessionActive matches them even
        // if a later step fails.
        this.flowType = flowType
        this.roomId = roomId
        this.sessionId = sessionId
        this.key = key
        val endpointResult = initEndpointService()
        if (endpointResult !is PiceaResponse.PiceaSuccess) {
            // An endpoint failure is returned through map with an empty OperationData, and nothing
            // after this point runs.
            return endpointResult.map(OperationData())
        }
        val registerData = getRegisterData(sessionId, roomId)

        // When registerData is null, both registration and setDeviceData are skipped and the
        // session fetch still goes ahead.
        registerData?.let {
            if (flowType != FlowType.SDK_APP) {
                Log.d(TAG, "Registering device in NCD server...")
                val registerResult = registerDeviceInformation(it)
                if (registerResult !is PiceaResponse.PiceaSuccess) {
                    val response = registerResult.map(OperationData())
                    Log.d(TAG, "initSessionInternal()", "registerDeviceInformation.map(OperationData()): $response")
                    return response
                }
            } else {
                Log.d(
                    TAG,
                    "Skipping registration > device was registered already in Device Info API > passing device data instead..."
                )
                notificationService.setDeviceData(it)
            }
        }

        // Stored in the public data field before the success check, so data holds the error
        // response when the fetch fails.
        data = sessionService!!.getSessionInitialDiagnosticData(sessionId, roomId, key)

        if (data !is PiceaResponse.PiceaSuccess)
            return data.map(OperationData())

        // MutableLiveData.value must be set on the main thread, so the caller's coroutine has to
        // run there; a missing language throws NullPointerException.
        _language.value = data.data?.jsonData?.language!!
        // Second fetch with an empty room id and a fixed key; its result status is never checked,
        // and only its jsonData is read for branding. It runs even when the key later turns out to
        // be unknown.
        val brandingJSonData = sessionService!!.getSessionInitialDiagnosticData(sessionId, "", "ONLINE_MOBILE_BRANDING")
        productId = data.data?.jsonData?.productID
        manualDeviceIdentifiers = data.data?.jsonData?.manualDeviceIdentifiers
        returnUrl = data.data?.jsonData?.returnURL
        // The key picks the result: "piceamobile_diagnostics" yields test cases,
        // "piceamobile_verify" yields checks, and any other key yields UNKNOWN_COMMAND; branding
        // is attached in the first two cases.
        return if (key == "piceamobile_diagnostics") {
            val testData = getTestData(data.data?.jsonData!!)
            val branding = getBranding(brandingJSonData.data?.jsonData)

            PiceaResponse.PiceaSuccess(OperationData(testCases = testData, branding = branding))
        } else if (key == "piceamobile_verify") {
            val verificationChecks = getVerificationCheck(data.data?.jsonData!!)
            val branding = getBranding(brandingJSonData.data?.jsonData)

            PiceaResponse.PiceaSuccess(OperationData(checks = verificationChecks, branding = branding))
        } else {
            PiceaResponse.PiceaError2(BasicPiceaError.UNKNOWN_COMMAND, ErrorKind.errorResponse.label)
        }

    }

    /**
     * Returns null when the temp service returns no data or no jsonData; otherwise every check id
     * in the first operation has to resolve, as getCheckData requires.
     */
    suspend fun initTestVerifyFlow(): List<CheckType>? =
        tempService.getTempData()?.jsonData?.let { data ->
            Log.d("initTestVerifyFlow: $data")
            getCheckData(data.operation.first().configuration.checks)
        }

    /**
     * All three values must match; after removeActiveSession the fields are null, so any call
     * returns false.
     */
    fun isSessionActive(sessionId: String, roomId: String, key: String): Boolean =
        this.sessionId == sessionId && this.roomId == roomId && this.key == key

    fun piceaMobileSetup(
        app: Application,
        endpointUrl: String,
        withoutHeader: Boolean = false,
        applicationType: String,
        systemId: String,
        validationToken: String,
    ) {
        // The logger is set up first so that the log line below and later calls have a target.
        Log.init(app, false)
        FileLog.initialize(app.filesDir)
        Log.d(TAG, "piceaMobileSetup", " $VERSION_NAME ($VERSION_CODES)")

        this.context = app.applicationContext
        this.baseURL = endpointUrl
        this.applicationType = applicationType
        this.systemId = systemId
        this.validationToken = validationToken
        // The same token is stored both as validationToken and as validationKey, which
        // initEndpointService reads.
        this.validationKey = validationToken
    }

    /**
     * Clears only the three identifiers; flowType, data, productId and the other session fields
     * keep their values.
     */
    fun removeActiveSession() {
        sessionId = null
        roomId = null
        key = null
    }

    /**
     * Uses LiveData.setValue, so it must be called on the main thread.
     */
    internal fun setBranding(branding: Branding?) {
        this._branding.value = branding
    }

    fun setKeyDown(code: Int?) {
        this._keyDown.value = code
    }

    /**
     * The task list is sent as an array under TestcaseRunnerActivity.BUNDLE_KEY, and the branding
     * extra is added only when branding is non-null. LocalBroadcastManager delivers the intent
     * only to receivers registered for this action in the same process.
     */
    internal fun setSessionDataDiagnosticsInternal(context: Context, bundle: List<TestCaseTask>, branding: Branding? = null) {
        val intent = Intent("set-diagnostics-session")
        intent.putExtra(TestcaseRunnerActivity.BUNDLE_KEY, bundle.toTypedArray())
        branding?.let { intent.putExtra("branding key", it) }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    /**
     * Same pattern as the diagnostics broadcast, but with its own action and its own extra key for
     * the checks.
     */
    internal fun setSessionDataVerificationInternal(context: Context, bundle: List<CheckType>, branding: Branding? = null) {
        val intent = Intent("set-verification-session")
        intent.putExtra("verify bundle", bundle.toTypedArray())
        branding?.let { intent.putExtra("branding key", it) }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    /**
     * Receivers get the message under the "error_message" extra.
     */
    internal fun showGetSessionErrorInternal(context: Context, message: String) {
        val intent = Intent("show-session-error")
        intent.putExtra("error_message", message)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    /**
     * Creates a new ReportService and fetches a token on each call, then uploads with the current
     * applicationType; any exception yields null.
     */
    suspend  fun uploadReport(context: Context, mainData: String, logData: String): Boolean? =  try {
        val reportService = ReportService()
        reportService.generateToken()
        reportService.uploadReport(context, mainData, logData, applicationType)

    } catch (e: Exception) {
        Log.e("initEndpointService: failed to initialized services", e)
        null
    }

}
