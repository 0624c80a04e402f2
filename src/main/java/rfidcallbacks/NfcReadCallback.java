package rfidcallbacks;

import com.ralnevio.documentreader.api.errors.DocReaderRfidException;

import docreader.parse2.PackedBits;

/**
 * Events of a running chip read. Every event is optional for the listener.
 */
public interface NfcReadCallback {
    default void onChipDetected() {
    }

    default void onEvent(PackedBits event) {
    }

    default void onProgress(PackedBits progress) {
    }

    default void onRetryError(DocReaderRfidException error) {
    }
}
