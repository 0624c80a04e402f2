/*
 * Kinds of error, each mapped by getLabel to a display string. getEntries lists the four kinds in
 * declaration order.
 */
package com.syneto.piceamobilesdk.flow.dto;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;

public enum ErrorKind {
    networkNotAvailable,
    errorResponse,
    generalError,
    novalidationToken;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public final String getLabel() {
        switch (this) {
            case networkNotAvailable:
                return "ConnectionError";
            case errorResponse:
                return "ServerError";
            case generalError:
                return "Error";
            case novalidationToken:
                return "noValidationToken";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    @NotNull
    public static EnumEntries<ErrorKind> getEntries() {
        return $ENTRIES;
    }
}
