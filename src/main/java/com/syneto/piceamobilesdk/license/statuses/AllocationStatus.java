/*
 * Three-valued status: UNKNOWN, SUCCEEDED or FAILED. UNKNOWN comes first, so it has ordinal 0 and
 * heads the getEntries list.
 */
package com.syneto.piceamobilesdk.license.statuses;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import com.syneto.piceamobilesdk.common.ExcludeGenerated;

import org.jetbrains.annotations.NotNull;

@ExcludeGenerated
public enum AllocationStatus {
    UNKNOWN,
    SUCCEEDED,
    FAILED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<AllocationStatus> getEntries() {
        return $ENTRIES;
    }
}
