package callbacks;

import com.ralnevio.documentreader.api.errors.DocumentReaderException;

import docreader.parse2.CoreResults;

/**
 * Receives the end of a document reader process: the action code, the results read so far and
 * the error, if any.
 */
public interface ProcessCompletion extends ProcessCallback {
    void onProcessCompletion(int action, CoreResults results, DocumentReaderException error);

    @Override
    default void onProcessingCompleted(int action, CoreResults results, DocumentReaderException error) {
        onProcessCompletion(action, results, error);
    }
}
