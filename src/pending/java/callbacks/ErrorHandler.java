package callbacks;

import com.ralnevio.documentreader.api.errors.DocumentReaderException;

/**
 * Told when a document reader step ends; a null error means it went well.
 */
public interface ErrorHandler {
    void handle(DocumentReaderException error);
}
