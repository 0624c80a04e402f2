package callbacks;

import com.ralnevio.documentreader.api.errors.DocumentReaderException;

/**
 * Told when a document reader step ends; a null error means it went well.
 */
public interface ErrorHandler {
    void onCompleted(DocumentReaderException error);

    default void handle(DocumentReaderException error) {
        onCompleted(error);
    }
}
