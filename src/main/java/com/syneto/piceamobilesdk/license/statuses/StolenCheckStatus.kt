/*
 * Maps integer codes to named stolen-check outcomes and lets callers look an outcome up by its
 * code.
 */
package com.syneto.piceamobilesdk.license.statuses

import com.syneto.piceamobilesdk.common.ExcludeGenerated

@ExcludeGenerated
enum class StolenCheckStatus(val value: Int) {

    UNKNOWN(-1),
    LEGAL(0x7fff),
    STOLEN(0x7fff + 8),
    WARNING(0x7fff + 8 + 2),
    FAILED(0x7fff + 8 + 2 + 8),
    GENERAL_ERROR(0x64),
    NO_CREDITS(0x2d4), // 724
    NO_OPERATIONS_LEFT(0x2d5), // 725
    COUNTER_EXPIRED(0x2d6);

    companion object {
        fun from(value: Int): StolenCheckStatus? {
            // Returns the first constant whose code matches, or null for any code not listed.
            return values().firstOrNull { it. value == value }
        }
    }
}
