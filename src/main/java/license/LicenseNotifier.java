package license;

import com.ralnevio.documentreader.api.DocumentReaderImpl;
import com.ralnevio.documentreader.api.InitCompletion;
import com.ralnevio.documentreader.api.errors.DocumentReaderException;

/**
 * Tells the waiting init callback how the licence check ended: ready when the reader accepted the
 * licence, else the licence's error code and message.
 */
public final class LicenseNotifier {
    private LicenseNotifier() {
    }

    public static void notifyLicense(int code, String message, InitCompletion completion) {
        if (completion == null) {
            return;
        }
        boolean ready = DocumentReaderImpl.getInstance().isReady();
        completion.onInitCompletion(ready, ready ? null : new DocumentReaderException(code, message));
    }
}
