package com.google.android.gms.vision.face;

import android.graphics.PointF;

/**
 * Stand-in for Google Play services vision (play-services-vision, not served by Maven Central):
 * a face found in a frame, its top-left corner, size and head angles.
 */
public class Face {
    private final PointF position;
    private final float width;
    private final float height;
    private final float eulerY;
    private final float eulerZ;

    public Face(PointF position, float width, float height, float eulerY, float eulerZ) {
        this.position = position;
        this.width = width;
        this.height = height;
        this.eulerY = eulerY;
        this.eulerZ = eulerZ;
    }

    public PointF getPosition() {
        return position;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getEulerY() {
        return eulerY;
    }

    public float getEulerZ() {
        return eulerZ;
    }
}
