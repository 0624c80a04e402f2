package callbacks;

import com.ralnevio.documentreader.api.errors.DocumentReaderException;

import docreader.parse2.CoreResults;

/**
 * Receives the result of one recognition step of the document reader engine.
 */
public interface ProcessCallback {
    void onCompleted(int action, CoreResults results, DocumentReaderException error);
}
