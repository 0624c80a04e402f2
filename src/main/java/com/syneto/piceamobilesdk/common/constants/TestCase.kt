/*
 * Lists the diagnostics test cases by the numeric id the server uses, with the high byte of each
 * value naming its group and the low byte its place in that group. An entry built with only a
 * value has no title, icon, permission or hardware requirement, and it reports itself as
 * unsupported. The other entries carry the resources their screen needs. toTestSet passes the
 * value to Utils.getTestSets to find the group, getById finds an entry from a server id, and the
 * Parcelable methods carry an entry across as its constant name.
 */
package com.syneto.piceamobilesdk.common.constants

import android.Manifest
import android.content.pm.PackageManager
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.util.Utils

/**
 * Test cases known to the diagnostics server, by the id that the session's configuration and the report use. The
 * high digits of a value give its group, as in [TestSet]. Only the supported ones have a test screen in the SDK.
 *
 * @property permission runtime permission the test needs, asked on the welcome screen
 * @property hardwareSupport system feature the test needs; without it the test is reported as not supported
 */
@Keep
enum class TestCase(
    val value: Int,
    @StringRes val titleId: Int? = null,
    @DrawableRes val icon: Int? = null,
    val permission: String? = null,
    val hardwareSupport: String? = null,
    private val supported: Boolean = false,
) : Parcelable {
    /**
     * Value 0x0101 reads as group 0x01, entry 0x01. Each entry from here to the end has a distinct
     * value, so getById can match at most one of them.
     */
    TC_SPEAKER(value = 0x0101),
    TC_MICROPHONE(value = 0x0102),
    TC_PHONE_SPEAKER(value = 0x0103),
    TC_RECORD_PLAY(value = 0x0104),
    /**
     * Supported without a permission or hardwareSupport, so neither the permission request nor a
     * feature check applies to it.
     */
    TC_ML_POWERED_LOUD_SPEAKER(value = 0x0105, titleId = R.string.testCase_speaker, icon = R.drawable.ic_speaker, supported = true),
    /**
     * Needs both the RECORD_AUDIO permission and the microphone feature; a device without that
     * feature has this test reported as not supported.
     */
    TC_ML_POWERED_MICROPHONE(value = 0x0106, titleId = R.string.testCase_microphone, icon = R.drawable.ic_microphone, permission = Manifest.permission.RECORD_AUDIO, hardwareSupport = PackageManager.FEATURE_MICROPHONE, supported = true),
    TC_ML_POWERED_EARPIECE_SPEAKER(value = 0x0107, titleId = R.string.testCase_phoneSpeaker, icon = R.drawable.ic_earpiece_speaker, supported = true),
    TC_COMBINE_SOUND_TEST(value = 0x0108),
    TC_CHIPSET_MICROPHONE(value = 0x0109),
    TC_FRONT_CAMERA(value = 0x0201),
    TC_REAR_CAMERA(value = 0x0202),
    /**
     * Both camera entries ask for the same CAMERA permission but check different features:
     * FEATURE_CAMERA_FRONT here and FEATURE_CAMERA for the rear entry below.
     */
    TC_ML_POWERED_FRONT_CAMERA(value = 0x0203, titleId = R.string.testCase_frontCamera, icon = R.drawable.ic_camera, permission = Manifest.permission.CAMERA, hardwareSupport = PackageManager.FEATURE_CAMERA_FRONT, supported = true),
    TC_ML_POWERED_REAR_CAMERA(value = 0x0204, titleId = R.string.testCase_rearCamera, icon = R.drawable.ic_camera, permission = Manifest.permission.CAMERA, hardwareSupport = PackageManager.FEATURE_CAMERA, supported = true),
    TC_FRONT_CAMERA_VIDEO(value = 0x0205),
    TC_REAR_CAMERA_VIDEO(value = 0x0206),
    TC_FRONT_CAMERA_AUTO_FOCUS(value = 0x0207),
    TC_REAR_CAMERA_AUTO_FOCUS(value = 0x0208),
    TC_TRUEDEPTH_CAMERA(value = 0x0209),
    TC_FLASH(value = 0x020A),
    TC_CHIPSET_FRONT_CAMERA(value = 0x020B),
    TC_CHIPSET_BACK_CAMERA(value = 0x020C),
    TC_CHIPSET_FLASH(value = 0x020D),
    /**
     * This entry and the next share the testCase_touchscreen title but differ in value and icon,
     * so the title alone cannot tell them apart.
     */
    TC_DISPLAY_TOUCH(value = 0x0301, titleId = R.string.testCase_touchscreen, icon = R.drawable.ic_touch, supported = true),
    TC_GAMIFIED_TOUCH_SCREEN(value = 0x0302, titleId = R.string.testCase_touchscreen, icon = R.drawable.icon_tc_touchscreen, supported = true),
    /**
     * Requires the multitouch feature but no permission.
     */
    TC_DISPLAY_MULTITOUCH(value = 0x0303, titleId = R.string.testCase_multitouch, icon = R.drawable.ic_multi_touch, hardwareSupport = PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH, supported = true),
    TC_DISPLAY_COLORS(value = 0x0304),
    TC_DISPLAY_BAD_PIXELS(value = 0x0305),
    TC_DISPLAY_FORCE_TOUCH(value = 0x0306),
    TC_DISPLAY_BURNED(value = 0x0307),
    TC_DISPLAY_PINCH(value = 0x0308),
    TC_SCREEN_SCRATCH(value = 0x0309),
    TC_HWBTN_BACK(value = 0x0401),
    /**
     * Each of the four supported button entries carries its own title and icon.
     */
    TC_HWBTN_VOLUME_UP(value = 0x0402, titleId = R.string.hwbutton_volumeup, icon = R.drawable.ic_volume_up, supported = true),
    TC_HWBTN_VOLUME_DOWN(value = 0x0403, titleId = R.string.hwbutton_volumedown, icon = R.drawable.ic_volume_down, supported = true),
    TC_HWBTN_MUTE(value = 0x0404, titleId = R.string.hwbutton_mute, icon = R.drawable.ic_mute, supported = true),
    TC_HWBTN_MENU(value = 0x0405),
    TC_HWBTN_POWER(value = 0x0406, titleId = R.string.hwbutton_power, icon = R.drawable.ic_power, supported = true),
    TC_HWBTN_HOME(value = 0x0407),
    TC_HWBTN_CAMERA(value = 0x0408),
    TC_HWBTN_QWERTY(value = 0x0409),
    /**
     * Has a title but neither an icon nor the supported flag, so isSupported returns false for it.
     */
    TC_HARDWARE_BUTTON_TEST(value = 0x040A, titleId = R.string.testCase_hardwareButton),
    TC_NETWORK(value = 0x0501),
    TC_BLUETOOTH(value = 0x0502),
    TC_GPS(value = 0x0503),
    /**
     * Depends on the NFC feature being present.
     */
    TC_NFC(value = 0x0504, titleId = R.string.testCase_nfc, icon = R.drawable.ic_nfc, hardwareSupport = PackageManager.FEATURE_NFC, supported = true),
    TC_CHIPSET_NFC(value = 0x0505),
    TC_SIM(value = 0x0506),
    TC_WIFI(value = 0x0507, titleId = R.string.testCase_wifi, icon = R.drawable.ic_wifi, hardwareSupport = PackageManager.FEATURE_WIFI, supported = true),
    TC_SILENT_WIFI_TEST(value = 0x0508),
    TC_CALL(value = 0x0509),
    TC_MOBILE_DATA(value = 0x050A),
    TC_ESIM(value = 0x050B),
    TC_NETWORK_SPEED(value = 0x050C),
    /**
     * The five sensor entries from here are supported with no hardwareSupport, so this list gives
     * them no feature to check.
     */
    TC_ACCELEROMETER(value = 0x0601, titleId = R.string.tc_accelerometer_name, icon = R.drawable.icon_tc_accelerometer, supported = true),
    TC_GYROSCOPE(value = 0x0602, titleId = R.string.tc_gyroscope_name, icon = R.drawable.icon_tc_gyroscope, supported = true),
    TC_MAGNETIC_SENSOR(value = 0x0603, titleId = R.string.tc_magnetic_sensor_name, icon = R.drawable.icon_tc_magnetometer, supported = true),
    TC_PROXIMITY_SENSOR(value = 0x0604, titleId = R.string.tc_proximity_sensor_name, icon = R.drawable.icon_tc_proximity_sensor_1, supported = true),
    TC_LIGHT_SENSOR(value = 0x0605, titleId = R.string.tc_light_sensor_name, icon = R.drawable.icon_tc_ambient_light, supported = true),
    TC_PRESSURE(value = 0x0606),
    TC_VIBRATE(value = 0x0607, titleId = R.string.testCase_vibration, icon = R.drawable.ic_vibration, supported = true),
    TC_SENSORS_TEST(value = 0x0608),
    TC_FINGERPRINT(value = 0x0701),
    TC_FACE_ID(value = 0x0702),
    TC_CHIPSET_FINGERPRINT(value = 0x0703),
    TC_USB_PORT(value = 0x0704),
    TC_HEADSET_PORT(value = 0x0705),
    TC_SDCARD_PORT(value = 0x0706),
    TC_CHARGER_PORT(value = 0x0707),
    TC_CHIPSET_CHARGER(value = 0x0708),
    /**
     * The supported entries in the 0x08 group (software updates, uptime, sleep time, RAM, storage)
     * need neither a permission nor a feature.
     */
    TC_SOFTWARE_UPDATES(value = 0x0801, titleId = R.string.testCase_softwareUpdates, icon = R.drawable.ic_software_update, supported = true),
    TC_SECURITY_UPDATE(value = 0x0802),
    TC_UPTIME(value = 0x0803, titleId = R.string.testCase_uptime, icon = R.drawable.icon_tc_uptime, supported = true),
    TC_SLEEPTIME(value = 0x0804, titleId = R.string.testCase_sleepTime, icon = R.drawable.icon_tc_sleeptime, supported = true),
    TC_RAM(value = 0x0805, titleId = R.string.testCase_ram, icon = R.drawable.ic_ram, supported = true),
    TC_STORAGE(value = 0x0806, titleId = R.string.testCase_storage, icon = R.drawable.ic_storage, supported = true),
    TC_APPLICATIONS(value = 0x0807),
    TC_MALWARE(value = 0x0808),
    TC_APPLICATION_CRASHES(value = 0x0809),
    TC_SETTINGS(value = 0x080A),
    TC_SYSTEM_CRASHES(value = 0x080B),
    TC_MEMORY_SPEED(value = 0x080C),
    TC_INTERNAL_STORAGE_SPEED(value = 0x080D),
    TC_EXTERNAL_STORAGE_SPEED(value = 0x080E),
    TC_CPU_SPEED(value = 0x080F),
    TC_BATTERY(value = 0x0901),
    TC_BATTERY_STRESS(value = 0x0902),
    TC_BATTERY_OPTIMIZATION(value = 0x0903),
    TC_BATTERY_HEALTH_METRIC(value = 0x0904),
    TC_BACK_COVER(value = 0x0A01),
    TC_SCREEN_CONDITION(value = 0x0A02),
    TC_BODY_SHAPE(value = 0x0A03),
    TC_WDI(value = 0x0A04),
    TC_DEVICE_GRADE(value = 0x0A05),
    TC_SALES_BOX_CONTENT(value = 0x0A06),
    TC_FREE_TEXT(value = 0x0A07),
    TC_USB(value = 0x0A08),
    TC_HEADSET(value = 0x0A09),
    TC_SDCARD(value = 0x0A0A),
    TC_CHARGER(value = 0x0A0B),
    TC_SPEN(value = 0x0A0C),
    TC_APPLE_PENCIL(value = 0x0A0D),
    TC_SIM_TOOL(value = 0x0A0E),
    TC_MANUAL(value = 0x0A0F),
    TC_WIRELESS_CHARGER(value = 0x0A10);

    /**
     * The flag is private, so callers can only read it here. It is false unless the entry was
     * built with supported = true.
     */
    fun isSupported(): Boolean = supported

    /**
     * Falls back to TS_OTHER when Utils.getTestSets returns null, so callers always get a group.
     */
    fun toTestSet(): TestSet = Utils.getTestSets(value) ?: TestSet.TS_OTHER

    override fun describeContents(): Int = 0

    /**
     * Only the constant's name goes into the parcel, and flags are ignored.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object {
        /**
         * Scans the entries in declaration order and returns the one whose value equals id, or
         * null when none does. For example, getById(0x0402) gives TC_HWBTN_VOLUME_UP and
         * getById(0) gives null.
         */
        fun getById(id: Int): TestCase? = entries.firstOrNull { it.value == id }

        @JvmField
        val CREATOR = object : Parcelable.Creator<TestCase> {
            // Reads back the name that writeToParcel wrote. A null string throws at the !!, and a
            // name with no matching constant makes valueOf throw IllegalArgumentException.
            override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<TestCase>(size)
        }
    }
}
