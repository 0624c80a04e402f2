/*
 * Callback interface that reports camera readiness and delivers captured picture bytes.
 */
package app.camera;

public interface CameraCallback {
    void onReady(boolean ready);
    void onPictureTaken(byte[] data);
}
