/*
 * Exception for the document reader whose message depends on its numeric code. Three codes map to
 * fixed English texts, and every other code falls back to the superclass message; the constructors
 * only forward to the superclass.
 */
package com.ralnevio.documentreader.api.errors;

import com.ralnevio.common.exception.RegulaException;

public class DocumentReaderException extends RegulaException {
    public DocumentReaderException() {
        super();
    }

    public DocumentReaderException(String message) {
        super(message);
    }

    @Override
    public String getMessage() {
        // code is inherited from the superclass; for codes 24, 40 and 601, a message passed to a
        // constructor is not what getMessage returns.
        switch (this.code) {
            case 24:
                return "Failed to set TCC params";
            case 40:
                return "The chosen camera cannot be used in this scenario";
            case 601:
                return "Device doesn't have BLE support";
            default:
                return super.getMessage();
        }
    }

    public DocumentReaderException(int code) {
        super(code);
    }

    public DocumentReaderException(Throwable throwable) {
        super(throwable);
    }

    public DocumentReaderException(int code, String message) {
        super(code, message);
    }
}
