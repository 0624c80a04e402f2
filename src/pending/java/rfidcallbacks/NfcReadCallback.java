package rfidcallbacks;

import com.ralnevio.documentreader.api.errors.DocReaderRfidException;

/**
 * Events of a running chip read. Every event is optional for the listener.
 */
public interface NfcReadCallback {
    default void onChipDetected() {
    }

    default void onEvent(int event) {
    }

    default void onProgress(Object progress) {
    }

    default void onRetryError(DocReaderRfidException error) {
    }
}
