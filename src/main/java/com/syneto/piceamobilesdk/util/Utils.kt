/*
 * Maps integer codes to display labels, test-set groups and typed options objects for a
 * diagnostics flow. Check-type codes are compared with CheckType.hexVal, and test-case ids with
 * TestCase.value, through chains of when branches where the first match wins. Unknown codes give
 * an empty string, or null from the methods that return objects. getSetLabel and getTestSets sort
 * the same test-case ids into the same seven groups, so a change to one grouping must be made in
 * the other to keep labels and sets aligned. getTestOptions turns a session Case into options,
 * filling absent values with fixed defaults; no state is kept between calls.
 */
package com.syneto.piceamobilesdk.util

import com.syneto.piceamobilesdk.common.ExcludeGenerated
import com.syneto.piceamobilesdk.common.constants.TestCase
import com.syneto.piceamobilesdk.common.constants.TestSet
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.Case
import com.syneto.piceamobilesdk.common.logger.Log
import com.syneto.piceamobilesdk.diagnostics.camera.data.BarCodeCount
import com.syneto.piceamobilesdk.diagnostics.camera.data.CameraTestOptions
import com.syneto.piceamobilesdk.diagnostics.camera.data.CameraType
import com.syneto.piceamobilesdk.diagnostics.hardwareButton.data.HWButtonTestOptions
import com.syneto.piceamobilesdk.diagnostics.multitouch.data.MultitouchTestOptions
import com.syneto.piceamobilesdk.diagnostics.nfc.data.NfcTestOptions
import com.syneto.piceamobilesdk.diagnostics.ram.data.RamTestOptions
import com.syneto.piceamobilesdk.diagnostics.sensors.data.SensorTestOptions
import com.syneto.piceamobilesdk.diagnostics.sleeptime.data.SleepTimeTestOptions
import com.syneto.piceamobilesdk.diagnostics.softwareUpdate.data.ui.SoftwareUpdateTestOptions
import com.syneto.piceamobilesdk.diagnostics.sound.microphone.data.MicTestOptions
import com.syneto.piceamobilesdk.diagnostics.sound.speaker.data.SpeakerTestOptions
import com.syneto.piceamobilesdk.diagnostics.sound.speaker.data.SpeakerType
import com.syneto.piceamobilesdk.diagnostics.storage.data.StorageTestOptions
import com.syneto.piceamobilesdk.diagnostics.touchscreen.data.TouchscreenTestOptions
import com.syneto.piceamobilesdk.diagnostics.uptime.data.UptimeTestOptions
import com.syneto.piceamobilesdk.diagnostics.vibration.data.VibrationTestOptions
import com.syneto.piceamobilesdk.diagnostics.wifi.data.WifiTestOptions
import com.syneto.piceamobilesdk.testcaseRunner.data.TestCaseOptions
import com.syneto.piceamobilesdk.verification.data.CheckType

object Utils {

    /**
     * Used only as the log tag in getTestOptions.
     */
    private const val TAG = "Utils"

    /**
     * Compares checkType with fourteen CheckType hexVal values in the listed order and returns the
     * label of the first match, so if two CheckTypes shared a hexVal the earlier branch would win.
     * Any other code, including zero or a negative value, gives "".
     */
    fun getCheckLabel(checkType: Int): String {
        return when {
            checkType == CheckType.GOOGLE_ACCOUNT.hexVal -> "Google Check"
            checkType == CheckType.SAMSUNG_ACCOUNT.hexVal -> "Samsung Check"
            checkType == CheckType.SECURITY_LOCK.hexVal -> "Security Lock Check"
            checkType == CheckType.ESIM.hexVal -> "ESim Check"
            checkType == CheckType.BATTERY_GENUINENESS.hexVal -> "Battery Genuineness Check"
            checkType == CheckType.CARRIER_LOCK.hexVal -> "Carrier Lock Check"
            checkType == CheckType.DEP.hexVal -> "DEP Check"
            // Labels do not always follow the enum names: FIND_MY gives "FMI Check" and
            // STOLEN_CHECK gives "GSMA Stolen Check".
            checkType == CheckType.FIND_MY.hexVal -> "FMI Check"
            checkType == CheckType.JAILBREAK.hexVal -> "Jail break Check"
            checkType == CheckType.WARRANTY.hexVal -> "Warranty Check"
            checkType == CheckType.XIAOMI_ACCOUNT.hexVal -> "Xiaomi Check"
            checkType == CheckType.HUAWEI_ACCOUNT.hexVal -> "Huawei Check"
            checkType == CheckType.STOLEN_CHECK.hexVal -> "GSMA Stolen Check"
            checkType == CheckType.ROOTED.hexVal -> "Root Check"
            else -> ""
        }
    }

    /**
     * Returns the display name of the group a test case belongs to, or "" for an id with no
     * branch. The memberships here match getTestSets branch for branch, so an id added to one
     * method needs the same group in the other.
     */
    fun getSetLabel(testCaseId: Int): String {
        return when {
            testCaseId == TestCase.TC_ML_POWERED_FRONT_CAMERA.value || testCaseId == TestCase.TC_ML_POWERED_REAR_CAMERA.value -> "Camera"
            testCaseId == TestCase.TC_GAMIFIED_TOUCH_SCREEN.value || testCaseId == TestCase.TC_DISPLAY_MULTITOUCH.value || testCaseId == TestCase.TC_DISPLAY_TOUCH.value -> "Display"
            testCaseId == TestCase.TC_ML_POWERED_MICROPHONE.value || testCaseId == TestCase.TC_ML_POWERED_LOUD_SPEAKER.value || testCaseId == TestCase.TC_ML_POWERED_EARPIECE_SPEAKER.value -> "Audio"
            testCaseId == TestCase.TC_SOFTWARE_UPDATES.value || testCaseId == TestCase.TC_RAM.value || testCaseId == TestCase.TC_SLEEPTIME.value || testCaseId == TestCase.TC_UPTIME.value || testCaseId == TestCase.TC_STORAGE.value -> "Software"
            // TC_VIBRATE is grouped with the sensors here and under TS_SENSORS in getTestSets, yet
            // getTestOptions gives it VibrationTestOptions, not SensorTestOptions.
            testCaseId == TestCase.TC_ACCELEROMETER.value || testCaseId == TestCase.TC_LIGHT_SENSOR.value || testCaseId == TestCase.TC_PROXIMITY_SENSOR.value || testCaseId == TestCase.TC_GYROSCOPE.value || testCaseId == TestCase.TC_MAGNETIC_SENSOR.value || testCaseId == TestCase.TC_VIBRATE.value -> "Sensor"
            testCaseId == TestCase.TC_HWBTN_MUTE.value || testCaseId == TestCase.TC_HWBTN_POWER.value || testCaseId == TestCase.TC_HWBTN_VOLUME_UP.value || testCaseId == TestCase.TC_HWBTN_VOLUME_DOWN.value -> "Buttons"
            testCaseId == TestCase.TC_NFC.value || testCaseId == TestCase.TC_WIFI.value -> "Connectivity"

            else -> ""
        }
    }

    /**
     * Gives each known id its own label, but TC_GAMIFIED_TOUCH_SCREEN and TC_DISPLAY_TOUCH both
     * map to "Touch screen", so the label alone cannot tell those two apart.
     */
    fun getTestCaseLabel(testCaseId: Int): String {
        return when {
            testCaseId == TestCase.TC_ML_POWERED_FRONT_CAMERA.value -> "Front camera"
            testCaseId == TestCase.TC_ML_POWERED_REAR_CAMERA.value -> "Rear camera"
            testCaseId == TestCase.TC_GAMIFIED_TOUCH_SCREEN.value -> "Touch screen"
            testCaseId == TestCase.TC_DISPLAY_MULTITOUCH.value -> "Multitouch"
            testCaseId == TestCase.TC_DISPLAY_TOUCH.value -> "Touch screen"
            testCaseId == TestCase.TC_ML_POWERED_MICROPHONE.value -> "Microphone"
            testCaseId == TestCase.TC_ML_POWERED_LOUD_SPEAKER.value -> "Loud speaker"
            testCaseId == TestCase.TC_ML_POWERED_EARPIECE_SPEAKER.value -> "Earpiece"
            testCaseId == TestCase.TC_SOFTWARE_UPDATES.value -> "Software updates"
            testCaseId == TestCase.TC_RAM.value -> "RAM"
            testCaseId == TestCase.TC_SLEEPTIME.value -> "Sleep time"
            testCaseId == TestCase.TC_UPTIME.value -> "Uptime"
            testCaseId == TestCase.TC_STORAGE.value -> "Storage"
            testCaseId == TestCase.TC_ACCELEROMETER.value -> "Accelerometer"
            testCaseId == TestCase.TC_LIGHT_SENSOR.value -> "Ambient light"
            testCaseId == TestCase.TC_PROXIMITY_SENSOR.value -> "Proximity"
            testCaseId == TestCase.TC_GYROSCOPE.value -> "Gyroscope"
            testCaseId == TestCase.TC_MAGNETIC_SENSOR.value -> "Magnetometer"
            testCaseId == TestCase.TC_VIBRATE.value -> "Vibration"
            testCaseId == TestCase.TC_HWBTN_MUTE.value -> "Mute"
            testCaseId == TestCase.TC_HWBTN_POWER.value -> "Power"
            testCaseId == TestCase.TC_HWBTN_VOLUME_UP.value -> "Volume up"
            testCaseId == TestCase.TC_HWBTN_VOLUME_DOWN.value -> "Volume down"
            else -> ""
        }
    }

    /**
     * Builds the options for one case by matching testCase.id. Each value read from
     * testCase.options falls back to a fixed number when options or that field is null; for
     * example, a TC_RAM case with options = null gives RamTestOptions(ramPassLimitPercentage = 80,
     * stopOnFailure = false). Ids with no branch return null, so callers must handle a case that
     * has no options.
     */
    @ExcludeGenerated
    fun getTestOptions(
        testCase: Case,
    ): TestCaseOptions? {
        // Logs the whole case before matching, so calls for unmatched ids are logged as well.
        Log.d(TAG, "getTestOptions", testCase.toString())
        return when {
            // The front camera leaves barCodeCount at the constructor default, while the rear
            // camera sets BarCodeCount.TWO.
            testCase.id == TestCase.TC_ML_POWERED_FRONT_CAMERA.value -> CameraTestOptions(
                whichCameraTest = CameraType.FRONT,
                stopOnFailure = testCase.options?.stopOnFailure ?: false,
            )

            testCase.id == TestCase.TC_ML_POWERED_REAR_CAMERA.value -> CameraTestOptions(
                barCodeCount = BarCodeCount.TWO,
                whichCameraTest = CameraType.REAR,
                stopOnFailure = testCase.options?.stopOnFailure ?: false,
            )

            // Both touchscreen cases use a logoSize of 244, but only the gamified one passes its
            // TestCase; TC_DISPLAY_TOUCH below leaves testCase at the constructor default.
            testCase.id == TestCase.TC_GAMIFIED_TOUCH_SCREEN.value -> TouchscreenTestOptions(
                logoSize = 244,
                testCase = TestCase.TC_GAMIFIED_TOUCH_SCREEN,
                stopOnFailure = testCase.options?.stopOnFailure ?: false,
            )

            testCase.id == TestCase.TC_DISPLAY_TOUCH.value -> TouchscreenTestOptions(
                logoSize = 244,
                stopOnFailure = testCase.options?.stopOnFailure ?: false,
            )

            testCase.id == TestCase.TC_ML_POWERED_MICROPHONE.value -> MicTestOptions(
                stopOnFailure = testCase.options?.stopOnFailure ?: false,
            )

            testCase.id == TestCase.TC_ML_POWERED_LOUD_SPEAKER.value -> SpeakerTestOptions(
                speakerType = SpeakerType.LOUD,
                stopOnFailure = testCase.options?.stopOnFailure ?: false,
            )

            testCase.id == TestCase.TC_ML_POWERED_EARPIECE_SPEAKER.value -> SpeakerTestOptions(
                speakerType = SpeakerType.EAR,
                stopOnFailure = testCase.options?.stopOnFailure ?: false,
            )

            testCase.id == TestCase.TC_SOFTWARE_UPDATES.value -> SoftwareUpdateTestOptions(
                stopOnFailure = testCase.options?.stopOnFailure ?: false,
            )

            // RAM and storage both read options.limit, so the same field is a pass percentage here
            // (default 80) and a free-space limit for TC_STORAGE (default 10).
            testCase.id == TestCase.TC_RAM.value -> RamTestOptions(
                ramPassLimitPercentage = testCase.options?.limit ?: 80,
                stopOnFailure = testCase.options?.stopOnFailure ?: false,
            )

            // Uptime and sleep time do not pass stopOnFailure, so options.stopOnFailure is ignored
            // for them and the constructors' own defaults apply. The fallback of 336 hours is 14
            // days.
            testCase.id == TestCase.TC_UPTIME.value -> UptimeTestOptions(
                uptimeLimitInHours = testCase.options?.uptimeLimitInHours ?: 336,
            )

            // The warning limit falls back to 24L, a Long, while the percentage limit falls back
            // to the Int 20.
            testCase.id == TestCase.TC_SLEEPTIME.value -> SleepTimeTestOptions(
                sleepTimePercentageLimit = testCase.options?.sleepTimePercentageLimit ?: 20,
                sleepTimeWarningUptimeLimit = testCase.options?.sleepTimeWarningUptimeLimit ?: 24L,
            )

            testCase.id == TestCase.TC_VIBRATE.value -> VibrationTestOptions(
                stopOnFailure = testCase.options?.stopOnFailure ?: false,
            )

            // All five sensor ids produce the same kind of object carrying only stopOnFailure, so
            // the returned options alone do not say which sensor they are for.
            testCase.id == TestCase.TC_ACCELEROMETER.value || testCase.id == TestCase.TC_MAGNETIC_SENSOR.value || testCase.id == TestCase.TC_PROXIMITY_SENSOR.value || testCase.id == TestCase.TC_GYROSCOPE.value || testCase.id == TestCase.TC_LIGHT_SENSOR.value -> SensorTestOptions(
                stopOnFailure = testCase.options?.stopOnFailure ?: false,
            )

            // As with the sensors, the four button ids share one options type that holds no button
            // identity.
            testCase.id == TestCase.TC_HWBTN_POWER.value || testCase.id == TestCase.TC_HWBTN_MUTE.value || testCase.id == TestCase.TC_HWBTN_VOLUME_DOWN.value || testCase.id == TestCase.TC_HWBTN_VOLUME_UP.value -> HWButtonTestOptions(
                stopOnFailure = testCase.options?.stopOnFailure ?: false,
            )

            // Same options.limit field as TC_RAM, falling back to 10 when absent.
            testCase.id == TestCase.TC_STORAGE.value -> StorageTestOptions(
                freeSpaceLimit = testCase.options?.limit?: 10,
                stopOnFailure = testCase.options?.stopOnFailure ?: false,
            )

            testCase.id == TestCase.TC_DISPLAY_MULTITOUCH.value -> MultitouchTestOptions(
                stopOnFailure = testCase.options?.stopOnFailure ?: false,
            )

            // TC_NFC and TC_WIFI form the connectivity set; getTestCaseLabel has no branch for them,
            // so their case label is "".
            testCase.id == TestCase.TC_NFC.value -> NfcTestOptions(
                stopOnFailure = testCase.options?.stopOnFailure ?: false,
            )

            testCase.id == TestCase.TC_WIFI.value -> WifiTestOptions(
                stopOnFailure = testCase.options?.stopOnFailure ?: false,
            )

            else -> null
        }
    }

    /**
     * Returns the TestSet enum for the same groups that getSetLabel names, or null for an unknown
     * id where getSetLabel gives "". The else branch returns directly from the function, which
     * gives the same null result as a plain else -> null.
     */
    fun getTestSets(testCaseId: Int): TestSet? {
        return when {
            testCaseId == TestCase.TC_ML_POWERED_FRONT_CAMERA.value || testCaseId == TestCase.TC_ML_POWERED_REAR_CAMERA.value -> TestSet.TS_CAMERA
            testCaseId == TestCase.TC_GAMIFIED_TOUCH_SCREEN.value || testCaseId == TestCase.TC_DISPLAY_MULTITOUCH.value || testCaseId == TestCase.TC_DISPLAY_TOUCH.value -> TestSet.TS_DISPLAY
            testCaseId == TestCase.TC_ML_POWERED_MICROPHONE.value || testCaseId == TestCase.TC_ML_POWERED_LOUD_SPEAKER.value || testCaseId == TestCase.TC_ML_POWERED_EARPIECE_SPEAKER.value -> TestSet.TS_AUDIO
            testCaseId == TestCase.TC_SOFTWARE_UPDATES.value || testCaseId == TestCase.TC_RAM.value || testCaseId == TestCase.TC_SLEEPTIME.value || testCaseId == TestCase.TC_UPTIME.value || testCaseId == TestCase.TC_STORAGE.value -> TestSet.TS_SOFTWARE
            testCaseId == TestCase.TC_ACCELEROMETER.value || testCaseId == TestCase.TC_LIGHT_SENSOR.value || testCaseId == TestCase.TC_PROXIMITY_SENSOR.value || testCaseId == TestCase.TC_GYROSCOPE.value || testCaseId == TestCase.TC_MAGNETIC_SENSOR.value || testCaseId == TestCase.TC_VIBRATE.value -> TestSet.TS_SENSORS
            testCaseId == TestCase.TC_HWBTN_MUTE.value || testCaseId == TestCase.TC_HWBTN_POWER.value || testCaseId == TestCase.TC_HWBTN_VOLUME_UP.value || testCaseId == TestCase.TC_HWBTN_VOLUME_DOWN.value -> TestSet.TS_HW_BUTTONS
            testCaseId == TestCase.TC_NFC.value || testCaseId == TestCase.TC_WIFI.value -> TestSet.TS_CONNECTIVITY

            else -> return null
        }
    }

    /**
     * Validate the recognized text, with data to check inside.
     *
     * @param data List of strings to check in [text]
     * @param text Recognized text that we want to check
     * @return If this text exist in the list
     */
    fun validateText(data: List<String>, text: String): Boolean {
        // Entries and text are both lowercased, trimmed and stripped of space characters. For
        // example, the entry "Ab C" matches the texts " abc" and "ABC". Only ' ' is removed,
        // not tabs or other whitespace. Empty data always gives false.
        return data.find {
            // find stops at the first matching entry, and the normalized form of text is rebuilt
            // for each entry it compares.
            it.lowercase().trim().replace(" ", "") == text.lowercase().trim().replace(" ", "")
        } != null
    }

}
