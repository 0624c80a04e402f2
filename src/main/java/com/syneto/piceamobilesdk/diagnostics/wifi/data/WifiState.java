/*
 * Three Wi-Fi states, ENABLED, DISABLED and CONNECTED, exposed as a fixed list through getEntries
 * in declaration order.
 */
package com.syneto.piceamobilesdk.diagnostics.wifi.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum WifiState {
    ENABLED,
    DISABLED,
    CONNECTED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<WifiState> getEntries() {
        return $ENTRIES;
    }
}
