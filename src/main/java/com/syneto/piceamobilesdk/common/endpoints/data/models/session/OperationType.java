/*
 * Defines two operation kinds whose integer codes are 3 and 4, independent of their ordinal
 * positions 0 and 1.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.models.session;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum OperationType {
    DIAGNOSTIC(3),
    VERIFICATION(4);

    private static final EnumEntries<OperationType> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int value;

    OperationType(int value) {
        this.value = value;
    }

    @NotNull
    public static EnumEntries<OperationType> getEntries() {
        return ENTRIES;
    }

    /**
     * Returns the code given in the constructor, not ordinal(); DIAGNOSTIC gives 3.
     */
    public final int getValue() {
        return value;
    }
}
