/*
 * Session contract: readiness flag, finish call and a ProcessParams result.
 */
package com.ralnevio.documentreader.api;

import app.docreader.settings.ProcessParams;

interface ReaderSession {
    void setReady(Boolean status);
    boolean isReady();
    void finish();
    ProcessParams getResult();
}
