package com.syneto.piceamobilesdk.common.constants

import androidx.annotation.Keep

/**
 * Result of a test case; the value is the one sent to the server in the report.
 */
@Keep
enum class TestCaseStatus(val value: Int) {
    TCR_PASSED(0x0001),
    TCR_FAILURE(0x0002),
    TCR_WARNING(0x0003),
    TCR_SKIPPED(0x0004),
    TCR_CANCELED(0x0005),
    TCR_NOT_SUPPORTED_BY_THE_DEVICE(0x0006),
}
