/*
 * Callback that receives integer progress updates and integer error codes.
 */
package app.signing;

public interface ProgressListener {
    void onProgress(int progress);
    void onErrorCode(int errorCode);
}
