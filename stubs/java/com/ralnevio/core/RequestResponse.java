package com.ralnevio.core;

/**
 * Stand-in for the document reader's native core (library "AndroidSdk", not available off the
 * device): a request the core sends out through the reader's transceiver, or its answer.
 */
public class RequestResponse {
    public int command;
    public byte[] json;
    public byte[] buffer;
}
