/*
 * Holds the outcome of one touchscreen test run as an immutable value that @Parcelize makes
 * passable between Android components.
 */
package com.syneto.piceamobilesdk.diagnostics.touchscreen.data

import android.os.Parcelable

import androidx.annotation.Keep

import com.syneto.piceamobilesdk.common.constants.ErrorCode
import com.syneto.piceamobilesdk.common.constants.TestCase
import com.syneto.piceamobilesdk.common.constants.TestCaseIssue
import com.syneto.piceamobilesdk.common.constants.TestCaseStatus

import kotlinx.parcelize.Parcelize

/**
 * testcaseIssues defaults to null, not an empty list, so readers must handle null. Every other
 * field, including resultMsg, has no default and must be given.
 */
@Keep
@Parcelize
data class TouchscreenTestResult(
    val testCase: TestCase,
    val status: TestCaseStatus,
    val duration: Int,
    val timestamp: String,
    val startTime: Long,
    val failureCount: Int,
    val errorCode: ErrorCode,
    val testcaseIssues: List<TestCaseIssue>? = null,
    val resultMsg: String,
) : Parcelable
