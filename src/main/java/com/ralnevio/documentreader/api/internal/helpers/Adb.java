package com.ralnevio.documentreader.api.internal.helpers;

/**
 * The BLE torch's hardware id as the licence request names it: upper-case hex, or null when the
 * device gave none.
 */
public final class Adb {
    private Adb() {
    }

    public static String a(Long hardwareId) {
        return hardwareId == null ? null : Long.toHexString(hardwareId).toUpperCase();
    }
}
