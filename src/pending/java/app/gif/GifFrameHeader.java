/*
 * Holds parsed header state for a GIF: logical size, global color table, background index, decode
 * settings, loop count, and the frame list with a pointer to the current frame.
 */
package app.gif;

import java.util.ArrayList;
import java.util.List;

public class GifFrameHeader {

    // ================================================================
    // ======================== Fields ================================

    int width;
    int height;
    boolean hasGlobalColorTable;
    int globalColorTableSize;
    int[] globalColorTable = null;
    int backgroundIndex = 0;

    int decodeFlags;
    int sampleSize;

    int frameCount = 0;

    int loopCount;

    GifFrame currentFrame;
    final List<GifFrame> frames = new ArrayList<>();
    /**
     * -1 sits one before the first valid index 0.
     */
    int lastFrameIndex = -1;


    public int getHeight() {
        return height;
    }

    public int getFrameCount() {
        return frameCount;
    }

    public int getBackgroundIndex() {
        return backgroundIndex;
    }

    public int getWidth() {
        return width;
    }
}
