/*
 * Base for verification checks: each subclass implements run to perform its check and report the
 * outcome as a VerifyCheckStatus.
 */
package com.syneto.piceamobilesdk.verification;

import com.syneto.piceamobilesdk.verification.data.VerifyCheckStatus;

import org.jetbrains.annotations.NotNull;

public abstract class VerificationCheck extends BaseVerificationCheck {

    public static final int $stable = 0;

    @NotNull
    public abstract VerifyCheckStatus run();

}
