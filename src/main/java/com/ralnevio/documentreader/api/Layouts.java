package com.ralnevio.documentreader.api;

/**
 * Layout of the chip reading screen.
 */
public final class Layouts {
    public static final int rfidActivityLayout = R.layout.reader_activity_rfid;

    private Layouts() {
    }
}
