package com.syneto.piceamobilesdk.common.constants

import androidx.annotation.Keep

/**
 * Error codes of a diagnostics test case, built like the verification codes: non-failure codes count up from a
 * base, failures from a mask.
 */
@Keep
enum class ErrorCode(val code: Int) {
    EDGS_UNKNOWN(-1610612736),
    EDGS_OK(-1610612735),
    EDGS_CANCELED_BY_USER(-1610612734),
    EDGS_SKIPPED_BY_USER(-1610612733),
    EDGS_FAILED_MASK(-1476395008),
    EDGS_TIMEOUT(-1476395007),
    EDGS_NOT_SUPPORTED(-1476395006),
}
