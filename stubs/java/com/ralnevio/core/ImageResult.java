package com.ralnevio.core;

/**
 * Stand-in for the document reader's native core (library "AndroidSdk", not available off the
 * device): one image handed to the core, filled field by field from the reader's CoreImageData.
 */
public class ImageResult {
    public double exposureTime;
    public int height;
    public int width;
    public int light;
    public int exposure;
    public int type;
    public int iso;
    public int pageIndex;
    public byte[] imgBytes;
}
