/*
 * Collects hardware, telephony, storage and app identity facts about the running Android device
 * and packages them into the request models the SDK sends to its endpoints. Construction drives
 * everything: the init block builds one ModelInfo snapshot and one Referrer, and the public query
 * methods later copy fields out of that snapshot. IMEI and MEID are looked up lazily through
 * updateTelephonyInfo, first through public TelephonyManager calls and then through reflective
 * calls by method name, and are cached in two private fields. Persistent random IDs are kept in
 * shared preferences so they stay the same across runs until app data is cleared.
 */
package com.syneto.piceamobilesdk.common.mmrservice

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.nfc.NfcManager
import android.os.Build
import android.os.Environment
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.telephony.euicc.EuiccManager
import androidx.core.content.edit
import com.syneto.piceamobilesdk.common.endpoints.data.models.device.Device
import com.syneto.piceamobilesdk.common.endpoints.data.models.device.DeviceModel
import com.syneto.piceamobilesdk.common.endpoints.data.models.device.GetUpdateInfoBodyDTO
import com.syneto.piceamobilesdk.common.endpoints.data.models.device.ModelDTO
import com.syneto.piceamobilesdk.common.endpoints.data.models.device.VariantDTO
import com.syneto.piceamobilesdk.common.logger.Log
import com.syneto.piceamobilesdk.common.mmrservice.data.ModelInfo
import com.syneto.piceamobilesdk.common.mmrservice.data.Referrer
import com.syneto.piceamobilesdk.common.mmrservice.repo.BuildInfoRepo
import com.syneto.piceamobilesdk.common.util.CommonUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import kotlin.math.roundToInt

/**
 * The BuildInfoRepo default is an anonymous object with no overrides, so it relies entirely on the
 * interface's own default methods; passing another implementation lets build values be
 * substituted.
 */
class DeviceInformation(
    private val context: Context,
    private val buildInfo: BuildInfoRepo = object : BuildInfoRepo {}
) {
    // Null means "not resolved yet", and getIMEI/getMEID call updateTelephonyInfo again on every
    // read while it stays null, for example after a SecurityException. These declarations sit
    // above the init block so they are set to null before setModelInfo runs; placed below it, they
    // would overwrite the values cached during init.
    private var mIMEI: String? = null
    private var mMEID: String? = null

    // Set once in init and read-only from outside; every query method reads this snapshot rather
    // than asking the system again.
    lateinit var modelInfo: ModelInfo
        private set
    lateinit var referrer: Referrer
        private set

    // setModelInfo must finish before any public method runs, because getModelInfoQuery and
    // getUpdateInfoBodyDTO dereference the lateinit modelInfo.
    init {
        setModelInfo()
        setReferrer()
    }

    // Joins four build values with semicolons, with the model code already normalized and
    // upper-cased by getModelCode.
    fun getHardwareId(): String =
        "${buildInfo.getBoard()};${buildInfo.getDevice()};${getModelCode()};${buildInfo.getProduct()}"

    // All fields come from the cached snapshot except NFC, which is queried from the system on
    // each call.
    fun getModelInfoQuery(): DeviceModel {
        val manufacturer: String? = modelInfo.manufacturer
        val hardwareId: String? = modelInfo.hardwareId
        val appId: String? = modelInfo.appID
        val productCode: String? = modelInfo.hwId
        val modelCode: String? = modelInfo.modelCode
        val internalStorage: Int? = modelInfo.storage
        val memoryRom: Int? = modelInfo.memoryRom
        val isNFCEnabled: Boolean = isNfcSupported()
        val tac: String? = modelInfo.tac
        return DeviceModel(
            hardwareId = hardwareId,
            appId = appId,
            hwId = productCode,
            manufacturer = manufacturer,
            modelCode = modelCode,
            nfc = isNFCEnabled,
            storage = internalStorage,
            memorySize = memoryRom,
            tac = tac
        )
    }

    // The build timestamp is recomputed from system properties on every call rather than taken
    // from modelInfo.
    fun getUpdateInfoBodyDTO(): GetUpdateInfoBodyDTO {
        val device: Device = Device(
            getBuildTimestamp(),
            modelInfo.hwId,
            modelInfo.productCode,
            modelInfo.osVersion,
            modelInfo.tac
        )
        val variant = VariantDTO(modelInfo.manufacturer)
        val model = ModelDTO(modelInfo.modelCode)
        return GetUpdateInfoBodyDTO(device, variant, model)
    }

    // Runs once from init and gathers every value eagerly, so telephony lookups, storage sizing
    // and the preference reads and writes for the two generated IDs all happen during
    // construction.
    private fun setModelInfo() {
        val manufacturer: String = getManufacturer()
        val modelCode: String = getModelCode()
        val productCode: String? = getProductCode()
        val tac: String = getTacCode()
        val hwId: String = buildInfo.getDevice()
        val hardwareId: String = getHardwareId()
        val appId: String = getAppId()
        val osVersion: String = getOSVersion()
        val sdkVersion: String = getOSVersion()
        val memoryRam: Int = getStorage()
        val memoryRom: Int = getStorage()
        val memoryRamAndroid: Int = getRam()
        val cscCode = KDeviceInformation.readSamsungCSC()
        val agent = KDeviceInformation.readServiceProviderSoftwareVersion()
        val majorOSVersion: Int? = getMajorOSVersion()
        val androidAPIMajor: Int = buildInfo.getSDKInt()
        val osName = "Android"
        val subIdentifier = getGeneratedDeviceId(context)
        val internalStorage = getStorage()
        val isCDMASupport = hasCdma().toString()
        val isGSMSupport = hasGsm()
        val isESIMSupport = hasEuicc()

        modelInfo = ModelInfo(
            hwId = hwId,
            hardwareId = hardwareId,
            appID = appId,
            manufacturer = manufacturer,
            memoryRom = memoryRom,
            ram = memoryRamAndroid,
            modelCode = modelCode,
            swVersion = sdkVersion,
            platform = osName,
            productCode = productCode,
            samsungSpsv = agent,
            samsungcsc = cscCode,
            memorySize = memoryRam,
            osVersion = osVersion,
            tac = tac,
            majorOsVersion = majorOSVersion,
            deviceId = subIdentifier,
            storage = internalStorage,
            hasCdma = isCDMASupport,
            hasGsm = isGSMSupport,
            hasEuicc = isESIMSupport
        )
    }

    // The version part falls back to an empty string when the package lookup fails.
    private fun setReferrer() {
        referrer = Referrer("PiceaMobile", getAppVersion())
    }

    // Resolves IMEI and MEID in three stages: the platform API for the running SDK level, then
    // reflective per-slot getters for any value still missing, then MEID normalization. Only slot
    // 0 is queried. Every candidate must pass isTelephonyIdentifierValid, so values that are not
    // 14 or 15 characters long, or that repeat a single character, are discarded.
    private fun updateTelephonyInfo() {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
            ?: return

        var imeiStr: String? = null
        var meidStr: String? = null

        try {
            // Before O there is a single getDeviceId value, and it has to be classified as IMEI or
            // MEID.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                val deviceId = telephonyManager.deviceId
                var imei: String? = null
                var meid: String? = null

                if (isTelephonyIdentifierValid(deviceId)) {
                    val packageManager = context.packageManager
                    val isCDMA = packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY_CDMA)
                    val isGSM = packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY_GSM)

                    // Hardware features decide first; only when the device reports both GSM and
                    // CDMA, or neither, does the current phone type break the tie.
                    when {
                        isGSM && !isCDMA -> {
                            // A 14-character IMEI gets its check digit appended, making it 15; a
                            // 15-character one is kept as it is.
                            imei = if (deviceId.length == 14) deviceId + calculateCheckDigit(deviceId) else deviceId
                        }

                        !isGSM && isCDMA -> {
                            meid = deviceId
                        }

                        else -> {
                            when (telephonyManager.phoneType) {
                                TelephonyManager.PHONE_TYPE_GSM -> {
                                    imei = if (deviceId.length == 14) deviceId + calculateCheckDigit(deviceId) else deviceId
                                }

                                TelephonyManager.PHONE_TYPE_CDMA -> {
                                    meid = deviceId
                                }

                                else -> {
                                    Log.d(
                                        CLASS_NAME,
                                        "updateTelephonyInfo()",
                                        "Device ID could not be associated to any field (IMEI/MEID)."
                                    )
                                }
                            }
                        }
                    }
                } else {
                    Log.d(
                        CLASS_NAME,
                        "updateTelephonyInfo()",
                        "Invalid telephony ID returned from getDeviceId(): $deviceId"
                    )
                }

                imeiStr = imei
                meidStr = meid
            } else {
                // On O and later, IMEI and MEID have separate getters, and each one is validated
                // independently.
                var imei = telephonyManager.getImei(0)
                if (isTelephonyIdentifierValid(imei)) {
                    if (imei.length == 14) {
                        imei += calculateCheckDigit(imei)
                    }
                } else {
                    imei = null
                }

                var meid = telephonyManager.meid
                if (!isTelephonyIdentifierValid(meid)) {
                    meid = null
                }

                imeiStr = imei
                meidStr = meid
            }

            // Reflective fallback: tries getImei, then getDeviceId, then getDeviceIdGemini on slot
            // 0 and keeps the first valid result. getStringBySlot returns an empty string on
            // failure, and that fails validation.
            if (imeiStr == null) {
                var imei: String? = getStringBySlot(telephonyManager, "getImei", 0)
                if (!isTelephonyIdentifierValid(imei)) {
                    imei = getStringBySlot(telephonyManager, "getDeviceId", 0)
                    if (!isTelephonyIdentifierValid(imei)) {
                        imei = getStringBySlot(telephonyManager, "getDeviceIdGemini", 0)
                        if (!isTelephonyIdentifierValid(imei)) {
                            imei = null
                        }
                    }
                }

                if (imei != null && imei.length == 14) {
                    imei += calculateCheckDigit(imei)
                }

                imeiStr = imei
            }

            if (meidStr == null) {
                val meid = getStringBySlot(telephonyManager, "getMeid", 0)
                meidStr = if (isTelephonyIdentifierValid(meid)) meid else null
            }

            // A 15-character MEID is cut to its first 14 characters, so a stored MEID is never
            // longer than 14.
            if (meidStr != null && meidStr.length == 15) {
                meidStr = meidStr.substring(0, 14)
            }

            // The fields are written only when the whole block completes; a SecurityException
            // leaves them null, so a later getIMEI or getMEID retries.
            mIMEI = imeiStr
            mMEID = meidStr
        } catch (e: SecurityException) {
            Log.e("updateTelephonyInfo failed", e)
        }
    }

    // Takes the part before the first dot, so "13.1" gives 13, while a non-numeric part such as
    // "abc" gives 0 rather than null.
    private fun getMajorOSVersion(): Int? = try {
        val osVersion = getOSVersion()
        val list = osVersion.split(".")
        val firstElement = list[0]
        firstElement.toIntOrNull() ?: 0
    } catch (e: Exception) {
        Log.e("getMajorOSVersion failed", e)
        null
    }

    private fun getManufacturer(): String {
        // The English locale keeps the lowercase mapping independent of the device language, so
        // the branch strings match everywhere.
        val manufacturer = buildInfo.getManufacturer().lowercase(Locale.ENGLISH)

        when (manufacturer) {
            "lg",
            "lge" -> return "LG"

            "oneplus" -> return "OnePlus"
            "htc" -> return "HTC"
            "agm" -> return "AGM"
            "tcl",
            "tct" -> return "Alcatel"
            "blackberry" -> return "BlackBerry"
            "mls" -> return "MLS"
        }
        // Any manufacturer without an explicit spelling above is passed to DeviceUtils.capitalize
        // in its lowercased form.
        return DeviceUtils.capitalize(manufacturer)
    }

    private fun getModelCode(): String {
        val manufacturer: String = getManufacturer().lowercase(Locale.ROOT)
        val model: String
        // For this manufacturer the build model is used directly, and the display and SKU
        // properties are skipped.
        if (manufacturer == "samsung") {
            model = buildInfo.getModel()
        } else {
            val modelDisplay: String? =
                SystemProperties["ro.product.model.display", ""]
            // Order of preference: the display model property, then the boot SKU property when the
            // display value is empty, then the build model. For example, an empty display value
            // with SKU "abc-1" gives "ABC-1", and an empty display value with an empty SKU falls
            // back to the build model.
            model = if (modelDisplay == null) {
                buildInfo.getModel()
            } else {
                val rawModel: String? = if (
                    modelDisplay.isEmpty() ||
                    modelDisplay.lowercase(Locale.ROOT) == "unknown"
                ) {
                    SystemProperties["ro.boot.hardware.sku", ""]
                } else {
                    modelDisplay
                }
                // An "unknown" display model falls back to the build model even when a SKU is set
                if (rawModel.isNullOrEmpty() || modelDisplay.lowercase(Locale.ROOT) == "unknown") {
                    buildInfo.getModel()
                } else {
                    rawModel
                }
            }
        }
        // Every path is upper-cased, so callers always receive an upper-case code.
        return model.uppercase(Locale.ENGLISH)
    }

    private fun getOSVersion(): String {
        val major = buildInfo.getOSVer()
        return major
    }

    private fun getProductCode(): String? {
        val productCode: String? = SystemProperties["ril.product_code", ""]

        // An empty property and the literal "Not Active" both count as absent and give null.
        return if (productCode.isNullOrEmpty() || productCode == "Not Active")
            null
        else
            productCode.uppercase(Locale.ENGLISH)
    }


    private fun getRam(): Int {
        val memInfo = ActivityManager.MemoryInfo()
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager.getMemoryInfo(memInfo)

        // Get total RAM in GB
        val gb = memInfo.totalMem / 1073741824F

        // Rounds to the nearest whole number, so 5.6 becomes 6 and 5.4 becomes 5.
        return gb.roundToInt()
    }

    // Before Q, the first 8 characters of the IMEI are used, or of the MEID when there is no IMEI,
    // and an empty string when neither is available; from Q on, the platform's type allocation
    // code is used.
    private fun getTacCode(): String {
        val telephonyManager = getTelephonyManager()
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Each getter may trigger updateTelephonyInfo, so this line can query telephony twice
            // when both identifiers are missing.
            val validIdentifier = getIMEI().takeIf { it.isNotEmpty() } ?: getMEID()
            if (validIdentifier.isNotEmpty()) validIdentifier.substring(0, 8) else ""
        } else {
            telephonyManager.typeAllocationCode ?: ""
        }
    }

    private fun getIMEI(): String {
        if (mIMEI == null) {
            updateTelephonyInfo()
        }
        return mIMEI ?: ""
    }

    private fun getMEID(): String {
        if (mMEID == null) {
            updateTelephonyInfo()
        }
        return mMEID ?: ""
    }

    private fun isSerialValid(serial: String?): Boolean {
        return !(serial == null || serial.isEmpty())
    }

    private fun getSerialNumber(): String {
        // The radio property is tried first; the platform serial is used only when that property
        // is null or empty.
        var serial = SystemProperties["ril.serialnumber", null]

        if (!isSerialValid(serial)) {
            serial = if (buildInfo.getSDKInt() >= Build.VERSION_CODES.O) {
                try {
                    Build.getSerial()
                } catch (e: Exception) {
                    Log.e("getSerial failed", e)
                    null
                }
            } else {
                buildInfo.getSerial()
            }

            if (!isSerialValid(serial)) {
                return ""
            }
        }

        // Removes every character that is not an ASCII letter or digit, so "AB-12 3" becomes
        // "AB123".
        return serial?.replace("[^0-9A-Za-z]+".toRegex(), "") ?: ""
    }

    private fun hasGsm() = context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY_GSM)
    private fun hasCdma() = context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY_CDMA)
    // Returns false below P, and also when eUICC is disabled, even if the hardware is present.
    private fun hasEuicc(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val mgr = context.getSystemService(Context.EUICC_SERVICE) as EuiccManager

            if (!mgr.isEnabled()) false else mgr.euiccInfo != null
        } else false
    }

    private fun getStorage(): Int {
        // Internal memory
        val internalSize = Environment.getDataDirectory().totalSpace
        // and system partition
        val systemSize = Environment.getRootDirectory().totalSpace

        // Add space for internal/sdcard data
        val size = if (Environment.isExternalStorageEmulated() || Environment.isExternalStorageRemovable()) {
            internalSize + systemSize
        } else {
            internalSize + systemSize + Environment.getExternalStorageDirectory().totalSpace
        }

        // Whole gigabytes, the remainder is dropped
        val gb = (size / Constants.GIGA_BYTE).toDouble()
        // 2 => 2, 4 => 4, 8 => 8, 16 => 16, 24 => 32, 52 => 64, 64 => 64
        val actualSize = when {
            gb <= 2 -> 2
            gb <= 4 -> 4
            gb <= 8 -> 8
            gb <= 16 -> 16
            gb <= 32 -> 32
            gb <= 64 -> 64
            gb <= 128 -> 128
            gb <= 256 -> 256
            gb <= 512 -> 512
            gb <= 1024 -> 1024
            gb <= 2048 -> 2048
            else -> gb.toInt()
        }
        return actualSize
    }

    // Shifts the platform data states up by one and maps null and any unexpected value to 0. For
    // example, DATA_CONNECTED (2) becomes 3 and DATA_UNKNOWN (-1) becomes 0.
    private fun resolveDataState(dataState: Int?) = when (dataState) {
        0 -> 1
        1 -> 2
        2 -> 3
        3 -> 4
        else -> 0
    }

    // With no slot given, the default TelephonyManager is used; otherwise the slot value is passed
    // to getSubTelephonyManager, which yields null below N and therefore 0 here.
    private fun getDataState(simSlot: Int? = null): Int {
        val dataState = when (simSlot) {
            null -> getTelephonyManager().dataState
            else -> getSubTelephonyManager(simSlot)?.dataState
        }
        return resolveDataState(dataState)
    }

    private fun getTelephonyManager(): TelephonyManager =
        context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    // A missing sub-manager gives -1, which is outside the range of the platform SIM state
    // constants.
    private fun getSimStatus(simSlot: Int? = null) = when (simSlot) {
        null -> getTelephonyManager().simState
        else -> getSubTelephonyManager(simSlot)?.simState ?: -1
    }

    private fun getSubTelephonyManager(simSlot: Int): TelephonyManager? =
        if (buildInfo.getSDKInt() >= Build.VERSION_CODES.N) {
            getTelephonyManager().createForSubscriptionId(simSlot)
        } else {
            null
        }

    // Uses a private preferences file named after CLASS_NAME, separate from the store used by
    // getGeneratedDeviceId.
    private fun writeStringToSharedPreferences(sharedPrefField: String, value: String?) {
        context.getSharedPreferences(CLASS_NAME, Context.MODE_PRIVATE).edit {
            putString(sharedPrefField, value)
        }
    }

    private fun readStringFromSharedPreferences(sharedPrefField: String, value: String?): String? =
        context.getSharedPreferences(CLASS_NAME, Context.MODE_PRIVATE)
            .getString(sharedPrefField, value)

    private fun getAppId(): String {
        // A missing key yields the "" default, so a first run generates a new UUID and persists
        // it; later runs return the same value.
        var appId: String = readStringFromSharedPreferences("APP_ID", "").toString()

        if (appId.isEmpty()) {
            Log.d(CLASS_NAME, "getAppId()", "Generating App Id..")
            appId = UUID.randomUUID().toString()
            writeStringToSharedPreferences("APP_ID", appId)
        }

        Log.d(CLASS_NAME, "getAppId()", "Returning App Id: $appId")

        return appId
    }

    private fun isNfcSupported(): Boolean {
        val nfcManager: NfcManager =
            context.getSystemService(Context.NFC_SERVICE) as NfcManager
        // A null default adapter is read as "no NFC", whether or not NFC is switched on.
        val adapter = nfcManager.defaultAdapter
        return adapter != null
    }

    private fun getAppVersion(): String {
        val packageManager = context.packageManager

        return try {
            val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            packageInfo.versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }

    companion object {
        private const val CLASS_NAME = "DeviceInformation"
        /**
         * Creates a random UUID once and stores it through CommonUtils under
         * "generated_device_id"; later calls return the stored value.
         */
        @SuppressLint("HardwareIds")
        fun getGeneratedDeviceId(context: Context): String? {
            val key = "generated_device_id"
            Log.d(CLASS_NAME, "getGeneratedDeviceId", "Getting device Id")
            var deviceId = CommonUtils.readStringFromSharedPreferences(context, key, null)
            if (deviceId == null) {
                Log.d(CLASS_NAME, "getGeneratedDeviceId", "generate new device Id")
                deviceId = UUID.randomUUID().toString()
                CommonUtils.writeStringToSharedPreferences(context, key, deviceId)
            }

            return deviceId
        }
        /**
         * Reads each "<prefix>.build.date.utc" property in turn and keeps the largest value seen,
         * starting from 0. When no property parses, the result is 0 seconds, the epoch. The value
         * is in seconds and is multiplied by 1000 to get milliseconds.
         */
        private fun getBuildDate(): Date {
            val time = getBuildUTCProperty("ro", 0L).let {
                getBuildUTCProperty("ro.huawei", it)
            }.let {
                getBuildUTCProperty("ro.system", it)
            }.let {
                getBuildUTCProperty("ro.vendor", it)
            }.let {
                getBuildUTCProperty("ro.bootimage", it)
            }.let {
                getBuildUTCProperty("ro.odm", it)
            }
            return Date(time * 1000)
        }
        /**
         * Returns the larger of the parsed value and defaultValue; a missing or non-numeric
         * property returns defaultValue. For example, "1700" with a default of 1800 gives 1800.
         */
        private fun getBuildUTCProperty(property: String, defaultValue: Long): Long {
            val property_value = SystemProperties[property + ".build.date.utc", ""]
            var property_long = property_value?.toLongOrNull()
            if (property_long == null) {
                property_long = defaultValue
            }
            if (property_long < defaultValue) {
                property_long = defaultValue
            }
            return property_long
        }
        private fun getBuildTimestamp(): String? {
            val buildDate = getBuildDate()
            return try {
                // The formatter is set to UTC, so the build time comes out as UTC regardless of the
                // device time zone.
                val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
                format.timeZone = TimeZone.getTimeZone("UTC")
                return format.format(buildDate)
            } catch (e: Exception) {
                Log.e("getBuildTimestamp failed", e)
                null
            }
        }

        /**
         * True when an active subscription is found: an embedded one on P and later, or any active
         * one below P.
         */
        fun isESimSubscriptionActive(context: Context): Boolean =
            this.getESimSubscriptionIdentifier(context) != -1

        private fun getESimSubscriptionIdentifier(context: Context): Int =
            getActiveSubscriptionId(context, true)

        /**
         * Below P the isEmbedded flag is not consulted, so the first active subscription matches.
         * A missing manager, a null list, no match or a SecurityException all give -1.
         */
        private fun getActiveSubscriptionId(context: Context, isESim: Boolean): Int {
            return try {
                (context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE)
                        as? SubscriptionManager)?.activeSubscriptionInfoList?.find { activeInfo ->
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.P || isESim && activeInfo.isEmbedded || !isESim && !activeInfo.isEmbedded
                }?.subscriptionId ?: -1
            } catch (e: SecurityException) {
                Log.e("getActiveSubscriptionId failed", e)
                -1
            }
        }

        /**
         * A valid identifier is 14 or 15 characters long and not made of one repeated character.
         */
        private fun isTelephonyIdentifierValid(identifier: String?): Boolean =
            isNonRepetitiveValue(identifier) && (identifier?.length == 14 || identifier?.length == 15)

        /**
         * Deletes every copy of the first character; if nothing is left, the string was one
         * repeated character, so "111111111111111" is rejected.
         */
        private fun isNonRepetitiveValue(identifier: String?): Boolean =
            !identifier.isNullOrEmpty() && identifier.replace(identifier[0].toString(), "").isNotEmpty()

        /**
         * Calculate the checkdigit for a compatible phone GSM (IMEI) identifier
         */
        fun calculateCheckDigit(imei: String?): Char? {
            // Doubles every second digit counting back from the last one, adds the digits of each
            // product, and returns (9 * sum) mod 10. Trace for "12": 2 is doubled to 4, 1 is kept,
            // the sum is 5, and 45 mod 10 gives '5'. Non-digit characters are not checked here.
            imei?.let {
                var sum = 0
                for (i in it.length downTo 1) {
                    var cur = Character.getNumericValue(it[i - 1])
                    if (i % 2 == it.length % 2) {
                        cur *= 2
                    }
                    sum += cur / 10
                    sum += cur % 10
                }
                val checkDigit = (9 * sum) % 10
                return checkDigit.toString()[0]
            }
            return null
        }

        private fun getStringBySlot(
            telephony: TelephonyManager,
            predictedMethodName: String,
            slotID: Int
        ): String {
            // Any failure in the reflective call becomes an empty string, which callers then
            // reject through isTelephonyIdentifierValid.
            return getObjBySlot(telephony, predictedMethodName, slotID)?.toString() ?: ""
        }

        /**
         * Looks up a one-argument method by name on the runtime TelephonyManager class, trying an
         * int parameter first and a long parameter second, and invokes it with the slot. Any
         * exception, including a missing method under both signatures, is logged and returns null.
         */
        private fun getObjBySlot(
            telephony: TelephonyManager,
            predictedMethodName: String,
            slotID: Int
        ): Any? {
            var obj: Any? = null
            try {
                val telephonyClass = Class.forName(telephony.javaClass.name)
                val parameter = arrayOfNulls<Class<*>>(1)
                parameter[0] = Int::class.javaPrimitiveType

                //Depending on the method name, the parameter is of type long or int.
                val getSimID = try {
                    telephonyClass.getMethod(predictedMethodName, *parameter)
                } catch (ignoredException: NoSuchMethodException) {
                    Log.e("telephonyClass getMethod failed", ignoredException)
                    //In case of failure and as the parameter of the method is of type long,
                    //call the method with this type.
                    parameter[0] = java.lang.Long.TYPE
                    telephonyClass.getMethod(predictedMethodName, *parameter)
                }
                val obParameter = arrayOfNulls<Any>(1)
                obParameter[0] = slotID
                obj = getSimID.invoke(telephony, *obParameter)
            } catch (ex: Exception) {
                Log.e("getObjBySlot failed", ex)
            }
            return obj
        }
    }
}
