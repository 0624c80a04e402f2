package com.ralnevio.documentreader.api.errors;

/**
 * A chip read error that the reader retries after; the code is the chip's error code.
 */
public class DocReaderRfidException extends DocumentReaderException {
    public DocReaderRfidException(int code) {
        super(code);
    }
}
