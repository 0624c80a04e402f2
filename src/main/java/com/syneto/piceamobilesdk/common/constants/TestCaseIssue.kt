/*
 * Lists the issues a test case can report. Each has a numeric id whose high byte groups related
 * issues, a string resource for its description and a severity. The nested Severity enum maps
 * INFO, WARNING and ERROR to the ints 1 to 3.
 */
package com.syneto.piceamobilesdk.common.constants

import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.syneto.piceamobilesdk.R

/**
 * Issue found by a test case; it goes to the server as the report's error code subclass.
 */
@Keep
enum class TestCaseIssue(val issueId: Int, @StringRes val description: Int, val severity: Severity) {
    /**
     * The generic issues sit in group 0x00. A failure counts as an ERROR, while a timeout is only
     * a WARNING.
     */
    TI_TEST_CASE_FAILED(0x0001, R.string.test_case_issue_description_TI_GenericFailure, Severity.ERROR),
    TI_TEST_CASE_TIMEOUT(0x0002, R.string.test_case_issue_description_TI_TEST_CASE_TIMEOUT, Severity.WARNING),
    /**
     * Hardware that is broken or not detected is rated ERROR throughout the groups below.
     */
    TI_TOUCHSCREEN_BROKEN(0x0101, R.string.test_case_issue_description_TI_TouchscreenBroken, Severity.ERROR),
    TI_MULTITOUCH_NOT_DETECTED(0x0102, R.string.test_case_issue_description_TI_MultitouchNotDetected, Severity.ERROR),
    TI_FRONT_CAMERA_BROKEN(0x0201, R.string.test_case_issue_description_TI_FrontCameraBroken, Severity.ERROR),
    TI_REAR_CAMERA_BROKEN(0x0202, R.string.test_case_issue_description_TI_RearCameraBroken, Severity.ERROR),
    TI_DEVICE_MAIN_SPEAKER_BROKEN(0x0301, R.string.test_case_issue_description_TI_DeviceMainSpeakerBroken, Severity.ERROR),
    TI_DEVICE_PHONE_SPEAKER_BROKEN(0x0302, R.string.test_case_issue_description_TI_DevicePhoneSpeakerBroken, Severity.ERROR),
    TI_DEVICE_MICROPHONE_BROKEN(0x0303, R.string.test_case_issue_description_TI_DeviceMicrophoneBroken, Severity.ERROR),
    TI_VIBRATIONS_NOT_DETECTED(0x0401, R.string.test_case_issue_description_TI_VibrationsNotDetected, Severity.ERROR),
    TI_SENSOR_NOT_DETECTED(0x0402, R.string.test_case_issue_description_TI_SENSOR_NOT_DETECTED, Severity.ERROR),
    /**
     * Sensor values that do not change enough only warn, whereas a sensor that is not detected at
     * all is an ERROR.
     */
    TI_NO_SIGNIFICANT_CHANGE_IN_SENSOR_VALUES(0x0403, R.string.test_case_issue_description_TI_NoSignificantChangeInSensorValues, Severity.WARNING),
    TI_HARDWARE_BUTTON_PRESS_NOT_DETECTED(0x0501, R.string.test_case_issue_description_TI_HardwareButtonPressNotDetected, Severity.ERROR),
    TI_NETWORK_UNREACHABLE(0x0601, R.string.test_case_issue_description_TI_NetworkUnreachable, Severity.ERROR),
    /**
     * Every issue in group 0x07 (RAM, storage, updates, wake time, uptime) is a WARNING, not an
     * ERROR.
     */
    TI_RUNNING_OUT_RAM(0x0701, R.string.test_case_issue_description_TI_RunningOutRAM, Severity.WARNING),
    TI_INTERNAL_MEMORY_FULL(0x0702, R.string.test_case_issue_description_TI_InternalMemoryFull, Severity.WARNING),
    TI_SOFTWARE_UPDATE(0x0703, R.string.test_case_issue_description_TI_SoftwareUpdate, Severity.WARNING),
    TI_WAKE_TIME_EXCEEDED(0x0704, R.string.test_case_issue_description_TI_WakeTimeExceeded, Severity.WARNING),
    TI_UPTIME_EXCEEDED(0x0705, R.string.test_case_issue_description_TI_UptimeExceeded, Severity.WARNING);

    /**
     * The ints rise from 1 for INFO to 3 for ERROR, so comparing severity values orders issues by
     * seriousness.
     */
    enum class Severity(val severity: Int) {
        INFO(1),
        WARNING(2),
        ERROR(3),
    }
}
