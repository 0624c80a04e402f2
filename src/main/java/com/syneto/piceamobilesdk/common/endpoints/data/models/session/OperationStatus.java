/*
 * Defines operation outcomes, each with a fixed integer code from 1 to 5, plus a Kotlin entries
 * list.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.models.session;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum OperationStatus {
    SUCCESS(1),
    FAILURE(2),
    EMPTY_RUN(3),
    SKIPPED(4),
    CANCELLED(5);

    /**
     * Built once from values(), so getEntries returns one shared list in declaration order.
     */
    private static final EnumEntries<OperationStatus> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int value;

    OperationStatus(int value) {
        this.value = value;
    }

    @NotNull
    public static EnumEntries<OperationStatus> getEntries() {
        return ENTRIES;
    }

    public final int getValue() {
        return value;
    }
}
