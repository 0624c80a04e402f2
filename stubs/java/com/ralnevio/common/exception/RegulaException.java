package com.ralnevio.common.exception;

/**
 * Stand-in for the document reader's common library (not served by any registry): the base of
 * the reader's errors, a message with a numeric code.
 */
public class RegulaException extends Exception {
    protected int code;

    public RegulaException() {
        super();
    }

    public RegulaException(String message) {
        super(message);
    }

    public RegulaException(int code) {
        super("Error code " + code);
        this.code = code;
    }

    public RegulaException(Throwable throwable) {
        super(throwable);
    }

    public RegulaException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getErrorCode() {
        return code;
    }
}
