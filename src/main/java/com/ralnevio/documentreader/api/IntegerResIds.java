package com.ralnevio.documentreader.api;

/**
 * Timings of the chip reading screen.
 */
public final class IntegerResIds {
    public static final int retryDelay = R.integer.reader_retry_delay;

    private IntegerResIds() {
    }
}
