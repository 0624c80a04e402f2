package com.ralnevio.documentreader.api;

import com.ralnevio.documentreader.api.errors.DocumentReaderException;

/**
 * Receives the outcome of the document reader initialisation.
 */
public interface InitCompletion {
    void onInitCompletion(boolean success, DocumentReaderException error);
}
