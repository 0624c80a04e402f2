/*
 * Lists the two session kinds, DIAGNOSTIC and VERIFY. getEntries returns them in declaration order
 * from an EnumEntries list built once from values().
 */
package com.syneto.piceamobilesdk.util;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import com.syneto.piceamobilesdk.common.ExcludeGenerated;

import org.jetbrains.annotations.NotNull;

@ExcludeGenerated
public enum SessionType {
    DIAGNOSTIC,
    VERIFY;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<SessionType> getEntries() {
        return $ENTRIES;
    }
}
