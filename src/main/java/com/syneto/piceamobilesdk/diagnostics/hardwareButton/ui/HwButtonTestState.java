/*
 * Tracks the outcome of one hardware-button test and converts it to the TestCaseStatus that gets
 * reported.
 */
package com.syneto.piceamobilesdk.diagnostics.hardwareButton.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import com.syneto.piceamobilesdk.common.constants.TestCaseStatus;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;

public enum HwButtonTestState {
	INPROGRESS, FAILED, TESTED, UNSUPPORTED;

	private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

	@NotNull
	public static EnumEntries<HwButtonTestState> getEntries() {
		return $ENTRIES;
	}

	@NotNull
	public final TestCaseStatus toTestCaseStatus() {
		// INPROGRESS falls through to FAILED, so a test still running when the status is read
		// counts as a failure.
		switch (this) {
			case INPROGRESS:
			case FAILED:
				return TestCaseStatus.TCR_FAILURE;
			case TESTED:
				return TestCaseStatus.TCR_PASSED;
			case UNSUPPORTED:
				return TestCaseStatus.TCR_NOT_SUPPORTED_BY_THE_DEVICE;
			default:
				// Unreachable while all four constants have cases; a new constant without a case
				// would throw here.
				throw new NoWhenBranchMatchedException();
		}
	}
}
