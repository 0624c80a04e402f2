package com.syneto.piceamobilesdk.testcaseRunner.data;

import android.os.Parcelable;

import com.syneto.piceamobilesdk.common.constants.TestCase;

import org.jetbrains.annotations.NotNull;

/**
 * Subclasses must implement the Parcelable contract and name their TestCase.
 */
public abstract class TestCaseOptions implements Parcelable {
    public static final int $stable = 0;

    @NotNull
    public abstract TestCase getTestCase();
}
