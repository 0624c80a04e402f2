/*
 * Pairs a verification check type with its status, which defaults to null when none is given.
 */
package com.syneto.piceamobilesdk.testcaseRunner.data

import com.syneto.piceamobilesdk.verification.data.CheckType
import com.syneto.piceamobilesdk.verification.data.VerifyCheckStatus

data class RunnerVerificationResult(var check: CheckType,
                                    var status: VerifyCheckStatus? = null)
