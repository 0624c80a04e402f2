package com.google.android.gms.vision.face;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;

/**
 * Stand-in for Google Play services vision (play-services-vision, not served by Maven Central):
 * the face model is a download of Play services, which this host does not have, so the detector
 * reports that it is not operational and finds no faces. After release it refuses frames.
 */
public class FaceDetector {
    private boolean released;

    private FaceDetector() {
    }

    public boolean isOperational() {
        return false;
    }

    public SparseArray<Face> detect(Frame frame) {
        if (released) {
            throw new IllegalStateException("Detector released");
        }
        return new SparseArray<>();
    }

    public void release() {
        released = true;
    }

    public static class Builder {
        private final Context context;
        private float minFaceSize;
        private boolean trackingEnabled;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMinFaceSize(float minFaceSize) {
            this.minFaceSize = minFaceSize;
            return this;
        }

        public Builder setTrackingEnabled(boolean trackingEnabled) {
            this.trackingEnabled = trackingEnabled;
            return this;
        }

        public FaceDetector build() {
            return new FaceDetector();
        }
    }
}
