/*
 * Verification check that yields NOT_SUPPORTED for BATTERY_GENUINENESS whatever the device. run
 * calls startCheck, then packs getDuration's value and TimeUtils' timestamp into the returned
 * status.
 */
package com.syneto.piceamobilesdk.verification.checks;

import com.syneto.piceamobilesdk.common.endpoints.utils.TimeUtils;
import com.syneto.piceamobilesdk.verification.VerificationCheck;
import com.syneto.piceamobilesdk.verification.data.CheckStatus;
import com.syneto.piceamobilesdk.verification.data.CheckType;
import com.syneto.piceamobilesdk.verification.data.VerifyCheckStatus;

import org.jetbrains.annotations.NotNull;

public final class BatteryGenuinenessCheck extends VerificationCheck {
    public static final int $stable = 0;
    /**
     * Nothing in this class assigns this flag, so isSupported returns its default, false.
     */
    private boolean isSupported;

    @Override
    public boolean isSupported() {
        return this.isSupported;
    }

    @Override
    @NotNull
    public VerifyCheckStatus run() {
        this.startCheck();
        return new VerifyCheckStatus(CheckType.BATTERY_GENUINENESS, 0, CheckStatus.NOT_SUPPORTED, this.getDuration(), TimeUtils.getTimeStamp(), null);
    }
}
