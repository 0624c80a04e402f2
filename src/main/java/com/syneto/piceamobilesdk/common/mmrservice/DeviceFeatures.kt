/*
 * Decides whether a given diagnostic test case can run on the current device. `support` maps each
 * `TestCase` either to a fixed answer or to a private probe. The probes query Android system
 * services (sensors, package features, audio outputs, NFC, vibrator, key maps). Some also fall
 * back to device lists matched against the hardware id or `Build.MODEL`, or to a cached earpiece
 * flag. Nothing is stored between calls, so each answer reflects the device state at the moment of
 * the call.
 */
package com.syneto.piceamobilesdk.common.mmrservice

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.nfc.NfcManager
import android.os.Build
import android.os.Vibrator
import android.view.KeyCharacterMap
import android.view.KeyEvent

import androidx.core.content.ContextCompat

import com.syneto.piceamobilesdk.common.constants.TestCase
import com.syneto.piceamobilesdk.common.logger.Log

import cache.CacheManager

import java.util.Locale

object DeviceFeatures {
    /**
     * The `when` has no else branch, so it must cover every `TestCase` value plus null. A newly
     * added value will not compile until it is placed in one of the branches.
     */
    fun support(tc: TestCase?, context: Context): Boolean {
        return when (tc) {
            // These cases, and a null test case, return true with no hardware check at all.
            TestCase.TC_SPEAKER,
            TestCase.TC_MICROPHONE,
            TestCase.TC_PHONE_SPEAKER,
            TestCase.TC_RECORD_PLAY,
            TestCase.TC_ML_POWERED_LOUD_SPEAKER,
            TestCase.TC_ML_POWERED_MICROPHONE,
            TestCase.TC_FRONT_CAMERA_AUTO_FOCUS,
            TestCase.TC_REAR_CAMERA_AUTO_FOCUS,
            TestCase.TC_FLASH,
            TestCase.TC_DISPLAY_TOUCH,
            TestCase.TC_GAMIFIED_TOUCH_SCREEN,
            TestCase.TC_DISPLAY_COLORS,
            TestCase.TC_DISPLAY_BAD_PIXELS,
            TestCase.TC_DISPLAY_FORCE_TOUCH,
            TestCase.TC_DISPLAY_BURNED,
            TestCase.TC_DISPLAY_PINCH,
            TestCase.TC_HWBTN_BACK,
            TestCase.TC_HWBTN_VOLUME_UP,
            TestCase.TC_HWBTN_VOLUME_DOWN,
            TestCase.TC_NETWORK,
            TestCase.TC_BLUETOOTH,
            TestCase.TC_GPS,
            TestCase.TC_NFC,
            TestCase.TC_SIM,
            TestCase.TC_WIFI,
            TestCase.TC_CALL,
            TestCase.TC_MOBILE_DATA,
            TestCase.TC_ESIM,
            TestCase.TC_PRESSURE,
            TestCase.TC_FINGERPRINT,
            TestCase.TC_FACE_ID,
            TestCase.TC_USB_PORT,
            TestCase.TC_HEADSET_PORT,
            TestCase.TC_SDCARD_PORT,
            TestCase.TC_CHARGER_PORT,
            TestCase.TC_SOFTWARE_UPDATES,
            TestCase.TC_SECURITY_UPDATE,
            TestCase.TC_UPTIME,
            TestCase.TC_SLEEPTIME,
            TestCase.TC_RAM,
            TestCase.TC_STORAGE,
            TestCase.TC_APPLICATIONS,
            TestCase.TC_MALWARE,
            TestCase.TC_APPLICATION_CRASHES,
            TestCase.TC_SETTINGS,
            TestCase.TC_SYSTEM_CRASHES,
            TestCase.TC_BATTERY,
            TestCase.TC_BATTERY_STRESS,
            TestCase.TC_BATTERY_OPTIMIZATION,
            TestCase.TC_BATTERY_HEALTH_METRIC,
            TestCase.TC_BACK_COVER,
            TestCase.TC_SCREEN_CONDITION,
            TestCase.TC_BODY_SHAPE,
            TestCase.TC_WDI,
            TestCase.TC_DEVICE_GRADE,
            TestCase.TC_SALES_BOX_CONTENT,
            TestCase.TC_FREE_TEXT,
            TestCase.TC_USB,
            TestCase.TC_HEADSET,
            TestCase.TC_SDCARD,
            TestCase.TC_CHARGER,
            TestCase.TC_SPEN,
            TestCase.TC_APPLE_PENCIL,
            TestCase.TC_SIM_TOOL,
            TestCase.TC_MANUAL,
            TestCase.TC_WIRELESS_CHARGER,
            TestCase.TC_NETWORK_SPEED,
            TestCase.TC_MEMORY_SPEED,
            TestCase.TC_INTERNAL_STORAGE_SPEED,
            TestCase.TC_EXTERNAL_STORAGE_SPEED,
            TestCase.TC_CPU_SPEED,
            TestCase.TC_CHIPSET_FRONT_CAMERA,
            TestCase.TC_CHIPSET_BACK_CAMERA,
            TestCase.TC_CHIPSET_FLASH,
            TestCase.TC_CHIPSET_CHARGER,
            TestCase.TC_CHIPSET_FINGERPRINT,
            TestCase.TC_SCREEN_SCRATCH,
            TestCase.TC_SILENT_WIFI_TEST,
            TestCase.TC_HARDWARE_BUTTON_TEST,
            TestCase.TC_SENSORS_TEST,
            null -> true

            // Only the ML earpiece test is gated on an earpiece; the other speaker tests above are
            // always allowed.
            TestCase.TC_ML_POWERED_EARPIECE_SPEAKER -> hasEarpiece(context)

            // Each front-camera variant shares one feature check, and each rear variant shares
            // another, so all three tests on a side agree.
            TestCase.TC_FRONT_CAMERA -> hasFrontCamera(context)
            TestCase.TC_REAR_CAMERA -> hasRearCamera(context)
            TestCase.TC_ML_POWERED_FRONT_CAMERA -> hasFrontCamera(context)
            TestCase.TC_ML_POWERED_REAR_CAMERA -> hasRearCamera(context)
            TestCase.TC_FRONT_CAMERA_VIDEO -> hasFrontCamera(context)
            TestCase.TC_REAR_CAMERA_VIDEO -> hasRearCamera(context)

            // These are reported unsupported on every device, whatever its hardware.
            TestCase.TC_TRUEDEPTH_CAMERA,
            TestCase.TC_CHIPSET_MICROPHONE,
            TestCase.TC_COMBINE_SOUND_TEST -> false

            TestCase.TC_DISPLAY_MULTITOUCH -> hasMultiTouchSupport(context)
            TestCase.TC_HWBTN_MUTE -> hasHardwareMuteButton(context)
            // These buttons are always treated as present; only the mute button is probed.
            TestCase.TC_HWBTN_MENU,
            TestCase.TC_HWBTN_POWER,
            TestCase.TC_HWBTN_HOME,
            TestCase.TC_HWBTN_CAMERA,
            TestCase.TC_HWBTN_QWERTY -> true
            TestCase.TC_LIGHT_SENSOR -> hasLightSensor(context)
            TestCase.TC_MAGNETIC_SENSOR -> hasMagnetometer(context)
            TestCase.TC_ACCELEROMETER -> hasAccelerometer(context)
            TestCase.TC_GYROSCOPE -> hasGyroscope(context)
            TestCase.TC_PROXIMITY_SENSOR -> hasProximity(context)
            TestCase.TC_CHIPSET_NFC -> hasNfc(context)
            TestCase.TC_VIBRATE -> hasVibration(context)
        }
    }

    /**
     * Either signal is enough: a default accelerometer from `SensorManager`, or the declared
     * package feature when no sensor object is returned.
     */
    private fun hasAccelerometer(context: Context): Boolean {
        val mgr = ContextCompat.getSystemService(context, SensorManager::class.java)
        return if (mgr?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null) {
            true
        } else {
            context.packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER)
        }
    }

    /**
     * Trusts the hardware only when both telephony and a built-in earpiece output are present.
     * Otherwise it defers to the cache, so a device counts as having an earpiece unless the cache
     * marks it unavailable.
     */
    private fun hasEarpiece(context: Context): Boolean {
        val hasEarpieceTelephony = context.packageManager?.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)

        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val hasEarpieceSpeaker =  audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).any { it.type == AudioDeviceInfo.TYPE_BUILTIN_EARPIECE }
        // Example: a tablet with no telephony feature and no cached unavailability mark yields
        // `!false`, which is true.
        val hasEarpiece = if (hasEarpieceSpeaker && hasEarpieceTelephony!!) true else !CacheManager.isEarpieceUnavailable(context)

        Log.d(
            tag = "SpeakerTest",
            methodName = "support()",
            msg = "${Build.MANUFACTURER} - ${Build.MODEL} supports earpiece test: $hasEarpiece"
        )

        return hasEarpiece
    }

    private fun hasFrontCamera(context: Context): Boolean {
        return context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)
    }

    private fun hasGyroscope(context: Context): Boolean {
        val mgr = ContextCompat.getSystemService(context, SensorManager::class.java)
        return mgr?.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null || context.packageManager.hasSystemFeature(
            PackageManager.FEATURE_SENSOR_GYROSCOPE
        )
    }

    /**
     * Combines the key-map check with two model lists. With the mute key present, the result is
     * true unless the device is in `notSupportedPhones`. Without the key, it is true only for
     * `mutePhones`. The list checks use only the hardware id and `Build.MODEL`; the context is
     * needed only to build `DeviceInformation`.
     */
    private fun hasHardwareMuteButton(context: Context): Boolean {
        val mutePhones = setOf(
            "PJD110", "CPH2573", "CPH2581",
        )
        val hardwareId = DeviceInformation(
            context = context
        ).getHardwareId()

        // A `mutePhones` entry matches on a case-sensitive hardware-id prefix, an exact model
        // ignoring case, or a model prefix compared in lowercase. Example: model "CPH2573X"
        // lowercases to "cph2573x", which starts with "cph2573". This value is computed even when
        // the mute key exists and the result ignores it.
        val mobileMutePhones = mutePhones.any {
            hardwareId.startsWith(prefix = it, ignoreCase = false) || Build.MODEL.equals(
                other = it,
                ignoreCase = true
            ) || Build.MODEL.lowercase(Locale.ROOT).startsWith(
                prefix = it.lowercase(Locale.ROOT),
                ignoreCase = false
            )
        }
        // Entries here match only on a case-sensitive hardware-id prefix or an exact model
        // ignoring case; there is no model-prefix rule. Example: model "sm-g991b" equals
        // "SM-G991B" ignoring case, so the button is reported unsupported. Lowercase entries can
        // only match the hardware id when its case agrees.
        val notSupportedPhones = setOf(
            "h60-l04", "p2-6011", "hiaeuhl_00401", "mt7-l09", "htc one_m8", "sailfish", "marlin",
            "sm-n910", "htc_asia_hk", "griffin", "sm-j530", "sm-a320fl", "sm-a320f", "mar-lx1a",
            "lio-l09", "lio-l29", "lio-al00", "lio-tl00", "m1903f11i",
            "SM-G780F", "SM-G780F/DSM", "SM-G780G",
            "SM-G991B", "SM-G991B/DS", "SM-G991U", "SM-G991U1", "SM-G991W", "SM-G991N", "SM-G9910", "SM-G991Q",
            "SCG09"
        )

        // `deviceHasKey` is a static query across the device's key maps and does not need the
        // context.
        val deviceKeyMute = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_VOLUME_MUTE)
        val hasHardwareMuteButton = if (deviceKeyMute) {
            notSupportedPhones.none {
                hardwareId.startsWith(
                    prefix = it,
                    ignoreCase = false
                ) || Build.MODEL.equals(
                    other = it,
                    ignoreCase = true
                )
            }
        } else {
            mobileMutePhones
        }

        // Logs the final decision with manufacturer and model so per-device outcomes can be
        // traced.
        Log.d(
            tag = "HWBtnMuteTest",
            methodName = "support()",
            msg = "${Build.MANUFACTURER} - ${Build.MODEL} supports Mute button test: $hasHardwareMuteButton"
        )

        return hasHardwareMuteButton
    }

    private fun hasLightSensor(context: Context): Boolean {
        val mgr = ContextCompat.getSystemService(context, SensorManager::class.java)
        return mgr?.getDefaultSensor(Sensor.TYPE_LIGHT) != null || context.packageManager.hasSystemFeature(
            PackageManager.FEATURE_SENSOR_LIGHT
        )
    }

    /**
     * A real magnetic-field sensor always wins. The exclusion list below only overrides the
     * declared compass feature.
     */
    private fun hasMagnetometer(context: Context): Boolean {
        val mgr =
            ContextCompat.getSystemService(context, SensorManager::class.java)
        if (mgr?.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null) {
            return true
        }

        val noCompassDevices = listOf("TREKKER-M1 CORE")
        val uuid = DeviceInformation(context).getHardwareId()
        // Both sides are lowercased before the prefix test, so matching ignores case. Kotlin's
        // `lowercase()` is locale-invariant.
        if (noCompassDevices.any { uuid.lowercase().startsWith(it.lowercase()) }) {
            return false
        }

        return context.packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS)
    }

    private fun hasMultiTouchSupport(context: Context): Boolean {
        return context.packageManager.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH)
    }

    /**
     * Only the existence of a default adapter is checked, so a device with NFC switched off still
     * counts as supported.
     */
    private fun hasNfc(context: Context): Boolean {
        val adapter = ContextCompat.getSystemService(context, NfcManager::class.java)?.defaultAdapter

        return adapter != null
    }

    /**
     * Like the other sensor probes, a declared feature flag is enough even when no default
     * proximity sensor is returned.
     */
    private fun hasProximity(context: Context): Boolean {
        val mgr = ContextCompat.getSystemService(context, SensorManager::class.java)
        return mgr?.getDefaultSensor(Sensor.TYPE_PROXIMITY) != null || context.packageManager.hasSystemFeature(
            PackageManager.FEATURE_SENSOR_PROXIMITY
        )
    }

    /**
     * `FEATURE_CAMERA` refers to the rear-facing camera, so a front-only device reports no rear
     * camera.
     */
    private fun hasRearCamera(context: Context): Boolean {
        return context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)
    }

    /**
     * Requires both that the vibrator service exists and that it reports actual vibrator hardware.
     */
    private fun hasVibration(context: Context): Boolean {
        val v = ContextCompat.getSystemService(context, Vibrator::class.java)
        return v != null && v.hasVibrator()
    }
}
