/*
 * Formats bytes as upper-case hex text, two characters per byte.
 */
package com.ralnevio.documentreader.api.internal.utils;

/**
 * Bytes as upper-case hex text for the log; null gives "null".
 */
public final class HexUtils {
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    private HexUtils() {
    }

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "null";
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The high nibble comes first; the mask drops the sign bits that the shift carries in,
            // so byte -1 gives "FF".
            out[i * 2] = DIGITS[(bytes[i] >> 4) & 0x0F];
            out[i * 2 + 1] = DIGITS[bytes[i] & 0x0F];
        }
        return new String(out);
    }
}
