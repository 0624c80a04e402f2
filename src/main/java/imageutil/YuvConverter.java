package imageutil;

/**
 * Turns an NV21 camera frame into the YUV layouts video encoders take.
 */
public final class YuvConverter {
    private YuvConverter() {
    }

    /**
     * NV21 (Y, then V and U interleaved) to I420 (Y, then all U, then all V).
     */
    public static void toPlanar(byte[] nv21, byte[] out, int width, int height) {
        int frameSize = width * height;
        int quarter = frameSize / 4;
        System.arraycopy(nv21, 0, out, 0, frameSize);
        for (int i = 0; i < quarter; i++) {
            out[frameSize + i] = nv21[frameSize + i * 2 + 1];
            out[frameSize + quarter + i] = nv21[frameSize + i * 2];
        }
    }

    /**
     * NV21 (V before U) to NV12 (U before V).
     */
    public static void toSemiPlanar(byte[] nv21, byte[] out, int width, int height) {
        int frameSize = width * height;
        System.arraycopy(nv21, 0, out, 0, frameSize);
        for (int i = frameSize; i + 1 < frameSize * 3 / 2; i += 2) {
            out[i] = nv21[i + 1];
            out[i + 1] = nv21[i];
        }
    }
}
