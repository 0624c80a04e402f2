package com.ralnevio.documentreader.api.params;

import android.graphics.Bitmap;

/**
 * One page image for a processing request: a bitmap, or raw bytes with their size, with the page
 * index, the light it was taken under and its image type.
 */
public class ImageInputData {
    private final Bitmap bitmap;
    private final byte[] imgBytes;
    private final int width;
    private final int height;
    private final int pageIndex;
    private final int light;
    private final int type;

    public ImageInputData(Bitmap bitmap, byte[] imgBytes, int width, int height, int pageIndex, int light, int type) {
        this.bitmap = bitmap;
        this.imgBytes = imgBytes;
        this.width = width;
        this.height = height;
        this.pageIndex = pageIndex;
        this.light = light;
        this.type = type;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public byte[] getImgBytes() {
        return imgBytes;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getLight() {
        return light;
    }

    public int getType() {
        return type;
    }
}
