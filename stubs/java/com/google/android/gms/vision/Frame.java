package com.google.android.gms.vision;

import java.nio.ByteBuffer;

/**
 * Stand-in for Google Play services vision (play-services-vision, not served by Maven Central):
 * one camera image with its size, format and rotation, as a face detector takes it.
 */
public class Frame {
    private ByteBuffer imageData;
    private int width;
    private int height;
    private int format;
    private int rotation;

    public static class Builder {
        private final Frame frame = new Frame();

        public Builder setImageData(ByteBuffer data, int width, int height, int format) {
            frame.imageData = data;
            frame.width = width;
            frame.height = height;
            frame.format = format;
            return this;
        }

        public Builder setRotation(int rotation) {
            frame.rotation = rotation;
            return this;
        }

        public Frame build() {
            return frame;
        }
    }
}
