/*
 * Bundles an optional status code, test case tasks, check types and branding into one value; every
 * field defaults to null, so callers set only what an operation produced.
 */
package com.syneto.piceamobilesdk.util

import com.syneto.piceamobilesdk.common.ExcludeGenerated
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.branding.Branding
import com.syneto.piceamobilesdk.testcaseRunner.data.TestCaseTask
import com.syneto.piceamobilesdk.verification.data.CheckType

@ExcludeGenerated
data class OperationData(
    val status: Int? = null,
    val testCases: List<TestCaseTask>? = null,
    val checks: List<CheckType>? = null,
    val branding: Branding? = null
)
