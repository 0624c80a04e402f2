package com.syneto.piceamobilesdk.common.constants

import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.syneto.piceamobilesdk.R

/**
 * Issue found by a test case; it goes to the server as the report's error code subclass.
 */
@Keep
enum class TestCaseIssue(val issueId: Int, @StringRes val description: Int, val severity: Severity) {
    TI_TEST_CASE_FAILED(0x0001, R.string.general_testFailed, Severity.ERROR),
    TI_TEST_CASE_TIMEOUT(0x0002, R.string.issue_descriptionTITestCaseTimeout, Severity.WARNING),
    TI_TOUCHSCREEN_BROKEN(0x0101, R.string.issue_touchScreenBroken, Severity.ERROR),
    TI_MULTITOUCH_NOT_DETECTED(0x0102, R.string.issue_multitouchNotDetected, Severity.ERROR),
    TI_FRONT_CAMERA_BROKEN(0x0201, R.string.issue_frontCameraBroken, Severity.ERROR),
    TI_REAR_CAMERA_BROKEN(0x0202, R.string.issue_rearCameraBroken, Severity.ERROR),
    TI_DEVICE_MAIN_SPEAKER_BROKEN(0x0301, R.string.issue_speakerBroken, Severity.ERROR),
    TI_DEVICE_PHONE_SPEAKER_BROKEN(0x0302, R.string.issue_phoneSpeakerBroken, Severity.ERROR),
    TI_DEVICE_MICROPHONE_BROKEN(0x0303, R.string.issue_microphoneBroken, Severity.ERROR),
    TI_VIBRATIONS_NOT_DETECTED(0x0401, R.string.issue_descriptionVibratorNotInit, Severity.ERROR),
    TI_SENSOR_NOT_DETECTED(0x0402, R.string.issue_sensorNotDetected, Severity.ERROR),
    TI_NO_SIGNIFICANT_CHANGE_IN_SENSOR_VALUES(0x0403, R.string.issue_sensorNoChange, Severity.WARNING),
    TI_HARDWARE_BUTTON_PRESS_NOT_DETECTED(0x0501, R.string.issue_buttonNotDetected, Severity.ERROR),
    TI_NETWORK_UNREACHABLE(0x0601, R.string.issue_description_TI_NetworkUnreachable, Severity.ERROR),
    TI_RUNNING_OUT_RAM(0x0701, R.string.ramTest_error, Severity.WARNING),
    TI_INTERNAL_MEMORY_FULL(0x0702, R.string.issue_description_TI_InternalMemoryFull, Severity.WARNING),
    TI_SOFTWARE_UPDATE(0x0703, R.string.issue_description_TI_SoftwareUpdate, Severity.WARNING),
    TI_WAKE_TIME_EXCEEDED(0x0704, R.string.issue_wakeTimeExceeded, Severity.WARNING),
    TI_UPTIME_EXCEEDED(0x0705, R.string.issue_uptimeExceeded, Severity.WARNING);

    enum class Severity(val severity: Int) {
        INFO(1),
        WARNING(2),
        ERROR(3),
    }
}
