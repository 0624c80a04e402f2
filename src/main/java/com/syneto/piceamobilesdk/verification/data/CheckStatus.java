/*
 * Numeric status codes a verification check can report, marked @Keep so code shrinking does not
 * strip or rename the constants. Every status from NOT_SUPPORTED through ZERO_TOUCH_DETECTED
 * equals FAILED_MASK's value 32768 plus an offset, while UNKNOWN through ESIM_SUPPORTED lie below
 * 32768.
 */
package com.syneto.piceamobilesdk.verification.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import androidx.annotation.Keep;

import com.syneto.piceamobilesdk.common.ExcludeGenerated;

import org.jetbrains.annotations.NotNull;

@ExcludeGenerated
@Keep
public enum CheckStatus {
    UNKNOWN(0),
    PASSED(1),
    UNEXECUTED(3),
    ESIM_SUPPORTED(4),
    NOT_SUPPORTED(32769),
    LOCK_CODE_ENABLED(32770),
    MEMORY_CARD_INSERTED(32771),
    SIM_CARD_INSERTED(32772),
    GOOGLE_PROTECTION_ENABLED(32773),
    FIND_MY_ENABLED(32774),
    DEVICE_STOLEN(32775),
    ACCOUNTS_FOUND(32776),
    DEVICE_STOLEN_WARNING(32777),
    DEVICE_ROOTED(32778),
    XIAOMI_MI_ACCOUNT_ENABLED(32779),
    SAMSUNG_ACCOUNT_ENABLED(32780),
    DEVICE_CARRIER_LOCKED(32781),
    DEVICE_IS_NOT_GENUINE(32782),
    DEVICE_ESIM_ACTIVATED(32783),
    DEVICE_BATTERY_NOT_GENUINE(32784),
    STOLEN_CHECK_FAILURE(32785),
    MDM_PROFILE_INSTALL_NEEDED(32786),
    WARRANTY_PERIOD_OVER(32787),
    DEVICE_DEP_ENABLED(32788),
    DEVICE_IMEI_NEEDED(32789),
    DEVICE_JAILBROKEN(32790),
    GOOGLE_ACCOUNT_FOUND(32791),
    KNOX_FRAMEWORK_FOUND(32792),
    HUAWEI_ACCOUNT_ENABLED(32793),
    ZERO_TOUCH_DETECTED(32800),
    /**
     * Worked example: for SIM_CARD_INSERTED, 32772 & 32768 = 32768; for ESIM_SUPPORTED, 4 & 32768
     * = 0. ANDing a hexVal with this value therefore separates the failure statuses from the rest.
     */
    FAILED_MASK(32768);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int hexVal;

    private CheckStatus(int hexVal) {
        this.hexVal = hexVal;
    }

    public final int getHexVal() {
        return this.hexVal;
    }

    @NotNull
    public static EnumEntries<CheckStatus> getEntries() {
        return $ENTRIES;
    }

}
