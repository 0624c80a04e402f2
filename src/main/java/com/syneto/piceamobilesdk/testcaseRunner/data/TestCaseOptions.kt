package com.syneto.piceamobilesdk.testcaseRunner.data

import android.os.Parcelable

import com.syneto.piceamobilesdk.common.constants.TestCase

abstract class TestCaseOptions : Parcelable {
    abstract val testCase: TestCase
}
