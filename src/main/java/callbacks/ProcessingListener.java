package callbacks;

import java.io.File;

/**
 * Told when the reader has written the video of a capture session to a file.
 */
public interface ProcessingListener {
    void onFileReady(String sessionId, File file);
}
