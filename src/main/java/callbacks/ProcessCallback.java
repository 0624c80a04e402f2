package callbacks;

import com.ralnevio.documentreader.api.errors.DocumentReaderException;

import docreader.parse2.CoreResults;

/**
 * Receives the result of one recognition step of the document reader engine. The engine and the
 * checks call it as onComplete and onCompleted; both reach onProcessingCompleted.
 */
public interface ProcessCallback {
    void onProcessingCompleted(int action, CoreResults results, DocumentReaderException error);

    default void onComplete(int action, CoreResults results, DocumentReaderException error) {
        onProcessingCompleted(action, results, error);
    }

    default void onCompleted(int action, CoreResults results, DocumentReaderException error) {
        onProcessingCompleted(action, results, error);
    }
}
