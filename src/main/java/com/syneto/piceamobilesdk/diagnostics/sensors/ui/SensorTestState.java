/*
 * Lists the states a sensor test can be in and turns each one into the TestCaseStatus reported for
 * it. getEntries exposes all five in declaration order.
 */
package com.syneto.piceamobilesdk.diagnostics.sensors.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import com.syneto.piceamobilesdk.common.constants.TestCaseStatus;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;

public enum SensorTestState {
    INPROGRESS,
    FAILED,
    TESTED,
    UNSUPPORTED,
    GONE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public final TestCaseStatus toTestCaseStatus() {
        switch (this) {
            case INPROGRESS:
            case FAILED:
                return TestCaseStatus.TCR_FAILURE;
            case TESTED:
            case GONE:
                return TestCaseStatus.TCR_PASSED;
            case UNSUPPORTED:
                return TestCaseStatus.TCR_NOT_SUPPORTED_BY_THE_DEVICE;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    @NotNull
    public static EnumEntries<SensorTestState> getEntries() {
        return $ENTRIES;
    }
}
