/*
 * Declares how callers step through the frames of an animated GIF held in a ByteBuffer, and how
 * bitmaps and scratch arrays are supplied to the decoder.
 */
package app.gif;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public interface GifDecoder {

    int getWidth();
    int getHeight();

    ByteBuffer getData();

    int getFrameCount();
    int getCurrentFrameIndex();
    Bitmap getNextFrame();
    void advance();
    void resetFrameIndex();
    void clear();
    void setDefaultBitmapConfig(Bitmap.Config config);

    /**
     * Each obtain method is paired with a release method for the same type, so the decoder can
     * hand bitmaps and arrays back for reuse.
     */
    interface BitmapProvider {
        Bitmap obtain(int width, int height, Bitmap.Config config);
        void release(Bitmap bitmap);
        byte[] obtainByteArray(int size);
        void releaseByteArray(byte[] bytes);
        int[] obtainIntArray(int size);
        void releaseIntArray(int[] array);
    }
}
