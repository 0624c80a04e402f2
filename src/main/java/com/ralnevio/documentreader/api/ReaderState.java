/*
 * Process-wide static reader flags plus a nullable Session holding an active flag, count and code.
 */
package com.ralnevio.documentreader.api;

class ReaderState {
    static boolean initialized = false;
    static boolean busy = false;
    static Session session = null;

    static class Session {
        boolean active;
        int count;
        int code;
    }
}
