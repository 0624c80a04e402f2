package callbacks;

import com.ralnevio.documentreader.api.errors.DocumentReaderException;

/**
 * Told whether data added to the session's package (such as the capture video) was taken.
 */
public interface PackageCallback {
    void onResult(int action, DocumentReaderException error);
}
