/*
 * Takes a copy of a three-plane YUV camera Image. fromImage copies the plane buffers into new
 * ByteBuffers and records the size and strides, so later reads do not touch the Image's own
 * buffers. copyBuffer does the copying and leaves each source buffer's position, limit and mark as
 * it found them.
 */
package imageutil;

import android.media.Image;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.InvalidMarkException;

public class ImageFrame {
    public ImageFrame(int width, int height, int pixelCount, int chromaCount, int yRowStride, int uvRowStride, int pixelStride, ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer){
        this.width = width;
        this.height = height;
        this.pixelCount = pixelCount;
        this.chromaCount = chromaCount;
        this.yRowStride = yRowStride;
        this.uvRowStride = uvRowStride;
        this.pixelStride = pixelStride;
        this.yBuffer = yBuffer;
        this.uBuffer = uBuffer;
        this.vBuffer = vBuffer;
    }

    /**
     * These fields are package-private with no getters, so only code in the imageutil package
     * reads them.
     */
    final int width, height;
    final int pixelCount, chromaCount;
    final int yRowStride, uvRowStride;
    final int pixelStride;

    /**
     * uBuffer is null when fromImage detects interleaved chroma. Readers must then take chroma
     * from vBuffer.
     */
    final ByteBuffer yBuffer, uBuffer, vBuffer;

    /**
     * Copies the whole buffer, keeping its byte order, position, limit and mark.
     */
    public static ByteBuffer copyBuffer(ByteBuffer sourceBuffer) {
        // The saved position and limit are put back on both buffers at the end. The caller sees
        // the source unchanged, and the copy gets the same window.
        int orgPosition = sourceBuffer.position();
        int oriLimit = sourceBuffer.limit();
        int markedPosition = -1;

        // reset() is the only way to learn where the mark is: it moves position to the mark, or
        // throws InvalidMarkException if none is set. In that case markedPosition stays -1.
        try {
            ((Buffer) sourceBuffer).reset();
            markedPosition = sourceBuffer.position();
        } catch (InvalidMarkException ignored) {
        }

        ByteBuffer buffer;
        // The copy is the same kind as the source, direct or heap, and is sized to the full
        // capacity.
        if (sourceBuffer.isDirect()) {
            buffer = ByteBuffer.allocateDirect(sourceBuffer.capacity());
        } else {
            buffer = ByteBuffer.allocate(sourceBuffer.capacity());
        }

        // put does not carry the byte order over, so it is set explicitly.
        buffer.order(sourceBuffer.order());
        ((Buffer) sourceBuffer).limit(sourceBuffer.capacity());
        ((Buffer) sourceBuffer).position(0);
        // Opening the source to [0, capacity) copies every byte, not just the remaining ones.
        // Example: capacity 100, position 40, limit 60: all 100 bytes are copied, and both buffers
        // end at position 40, limit 60.
        buffer.put(sourceBuffer);

        // The mark is set again by moving to it and calling mark(). This runs before position and
        // limit are restored, and since a valid mark never exceeds the position, the later calls
        // keep it.
        if (markedPosition != -1) {
            ((Buffer) sourceBuffer).position(markedPosition);
            ((Buffer) sourceBuffer).mark();
            ((Buffer) buffer).position(markedPosition);
            ((Buffer) buffer).mark();
        }

        ((Buffer) sourceBuffer).position(orgPosition);
        ((Buffer) sourceBuffer).limit(oriLimit);
        ((Buffer) buffer).position(orgPosition);
        ((Buffer) buffer).limit(oriLimit);

        return buffer;
    }

    /**
     *
     * @param image   android.media.Image
     * @return        Converted image frame in ByteBuffers
     */
    public static ImageFrame fromImage(Image image) {
        // chromaCount is a quarter of the pixels, as in 4:2:0 subsampling. Example: 640x480 gives
        // 307200 pixels and 76800 chroma samples. Integer division drops remainders for odd sizes.
        int width = image.getWidth(), height = image.getHeight();
        int pixelCount = width * height;
        int chromaCount = pixelCount / 4;

        // Plane 0 is luma. Plane 2 is always copied; plane 1 is copied below only when needed.
        ByteBuffer yBuffer = copyBuffer(image.getPlanes()[0].getBuffer());
        ByteBuffer vBuffer = copyBuffer(image.getPlanes()[2].getBuffer());


        int yRowStride = image.getPlanes()[0].getRowStride();
        // Both strides are read from plane 2 only and are stored as the chroma strides for U as
        // well.
        int uvRowStride = image.getPlanes()[2].getRowStride();
        int uvPixelStride = image.getPlanes()[2].getPixelStride();


        ByteBuffer uBuffer;
        // A pixel stride of 2 with a row stride equal to the width means the chroma bytes are
        // interleaved as in NV21. Reading the V buffer with stride 2 then reaches both channels,
        // so the U copy is skipped. Example: width 640, rowStride 640, pixelStride 2.
        if (uvPixelStride == 2 && uvRowStride == width) {
            // With NV21, U-plane should not be used.
            uBuffer = null;
        } else {
            uBuffer = copyBuffer(image.getPlanes()[1].getBuffer());
        }
        // The pixelStride stored is the chroma pixel stride from plane 2, not the luma one.
        return new ImageFrame(width, height, pixelCount, chromaCount, yRowStride, uvRowStride, uvPixelStride, yBuffer, uBuffer, vBuffer);
    }
}
