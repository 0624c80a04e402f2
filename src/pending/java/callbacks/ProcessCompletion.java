package callbacks;

import com.ralnevio.documentreader.api.errors.DocumentReaderException;

import docreader.parse2.CoreResults;

/**
 * Receives the end of a document reader process: the action code, the results read so far and
 * the error, if any.
 */
public interface ProcessCompletion {
    void onProcessCompletion(int action, CoreResults results, DocumentReaderException error);
}
