/*
 * Runs Play Services vision face detection on raw frame buffers and returns FaceMetadata in the
 * unrotated frame's coordinates. The detector is built on a background thread only when Play
 * Services is available, and detectFaces returns null until it exists; when no face is found,
 * detectFaces calls itself with the next quarter-turn rotation. The detector field and released
 * flag are shared by that builder thread, frame callers and close, release and reset, which change
 * them under the object lock.
 */
package com.ralnevio.documentreader.api.internal.utils;

import com.google.android.gms.common.GoogleApiAvailability;

import android.content.Context;
import android.util.SparseArray;

import com.ralnevio.documentreader.api.DocumentReaderImpl;

import java.nio.ByteBuffer;
import java.util.concurrent.Executors;

import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.Frame;
import app.processing.FaceMetadata;

public class FaceDetectorWrapper {
    private volatile com.google.android.gms.vision.face.FaceDetector detector;
    private volatile boolean mDetectorReleased;
    private final Context context;

    public FaceDetectorWrapper(Context context) {
        this.context = context;
        if (isPlayServicesAvailable(context)) {
            Executors.newSingleThreadExecutor().execute(() -> createDetector(context));
        }
    }

    private boolean isPlayServicesAvailable(Context context) {
        // 0 is the success status; any other status, such as an update being required, counts as
        // unavailable and no detector is built.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0;
    }

    private void createDetector(Context context) {
        DocumentReaderImpl.getInstance().helper.logDebug("Creation face detector");

        com.google.android.gms.vision.face.FaceDetector built = new com.google.android.gms.vision.face.FaceDetector.Builder(context)
                .setMinFaceSize(0.4f)
                .setTrackingEnabled(true)
                .build();
        // The new detector is kept only if no release happened and no other detector was installed
        // meanwhile; otherwise it is released at once.
        synchronized (this) {
            if (mDetectorReleased || detector != null) {
                built.release();
            } else {
                detector = built;
            }
        }

        DocumentReaderImpl.getInstance().helper.logDebug("Face detector created");
    }

    public FaceMetadata[] detectFaces(ByteBuffer buffer, int width, int height, int bufferSize, int rotation, int level) {
        // Returns null, not an empty array, while the detector is missing, not yet operational, or
        // released.
        if (detector == null || !detector.isOperational() || mDetectorReleased) {
            DocumentReaderImpl.getInstance().helper.logDebug("Frame detector skipped");
            return null;
        }

        long startTime = System.currentTimeMillis();
        DocumentReaderImpl.getInstance().helper.logDebug("onFrame: Face detector is starting in level: " + level);

        Frame frame = new Frame.Builder()
                .setImageData(buffer, width, height, bufferSize)
                .setRotation(rotation)
                .build();

        SparseArray<Face> faces = new SparseArray<>();
        try {
            // An IllegalStateException is taken as a release by another thread; the flag then
            // stops further detection until reset.
            faces = detector.detect(frame);
        } catch (IllegalStateException e) {
            DocumentReaderImpl.getInstance().helper.logDebug("Detector released. Frame skipped");
            mDetectorReleased = true;

            return null;
        }

        long diff = (System.currentTimeMillis() - startTime);
        DocumentReaderImpl.getInstance().helper.logDebug("onFrame: Face detector is finished, found faces count: "
                + faces.size() + " in: " + diff + " ms, level: " + level + " angle: " + rotation);

        // No faces found: retry with the next rotation, up to level 3
        if (!(faces.size() > 0)) {
            // Rotation is a wrapping index 0..3 and level counts attempts, so rotation 2 at level
            // 0 tries 2, 3, 0, 1 and returns null after the fourth miss.
            if (level == 3) {
                return null;
            }

            int nextRotationAngle = rotation + 1;
            if (nextRotationAngle == 4) {
                nextRotationAngle = 0;
            }

            return detectFaces(buffer, width, height, bufferSize, nextRotationAngle, level + 1);
        }

        int faceId;
        FaceMetadata[] faceMetadata = new FaceMetadata[faces.size()];
        for (faceId = 0; faceId < faces.size(); faceId++) {
            int key = faces.keyAt(faceId);
            // A missing face leaves its slot null, so the returned array may hold null entries.
            Face face = faces.get(key, null);

            if (face != null) {
                int transformedX = 0;
                int transformedY = 0;

                // Map face position back to the unrotated frame coordinates
                switch (rotation) {
                    case 0:
                        transformedX = (int) face.getPosition().x;
                        transformedY = (int) face.getPosition().y;
                        break;
                    case 1:
                        transformedX = (int) face.getPosition().y;
                        transformedY = height - (int) face.getPosition().x - (int) face.getWidth();
                        break;
                    case 2:
                        transformedX = width - (int) face.getPosition().x - (int) face.getWidth();
                        transformedY = height - (int) face.getPosition().y - (int) face.getHeight();
                        break;
                    case 3:
                        transformedX = width - (int) face.getPosition().y - (int) face.getHeight();
                        transformedY = (int) face.getPosition().x;
                        break;
                }

                FaceMetadata faceMetadata1 = new FaceMetadata();
                faceMetadata1.faceId = faceId;
                // Roll adds 90 degrees per retry level, not per rotation index, so a face found at
                // level 2 with Euler Z 5 reports 185.
                faceMetadata1.rollAngle = (int) face.getEulerZ() + (level * 90);
                faceMetadata1.bounds.height = (int) face.getHeight();
                faceMetadata1.bounds.width = (int) face.getWidth();
                faceMetadata1.bounds.x = transformedX;
                faceMetadata1.bounds.y = transformedY;

                faceMetadata[faceId] = faceMetadata1;
                DocumentReaderImpl.getInstance().helper.logDebug("onFrame: face coordinates X: " + faceMetadata1.bounds.x
                        + " Y: " + faceMetadata1.bounds.y + " rollAngle: " + faceMetadata1.rollAngle);
            }
        }

        return faceMetadata;
    }

    /**
     * Releases at most once, then drops the reference so later frames stop at the null check.
     */
    public synchronized void close() {
        if (!mDetectorReleased) {
            release();
        }
        detector = null;
    }

    /**
     * The flag is set before releasing so concurrent detectFaces calls stop early; the reference
     * itself is kept.
     */
    public synchronized void release() {
        mDetectorReleased = true;

        if (detector != null) {
            detector.release();
        }
    }

    /**
     * Same as detectFaces.
     */
    public FaceMetadata[] detect(ByteBuffer buffer, int width, int height, int bufferSize, int rotation, int level) {
        return detectFaces(buffer, width, height, bufferSize, rotation, level);
    }

    /**
     * Drops the detector and builds a fresh one for the next frames.
     */
    public synchronized void reset() {
        // The field is cleared first so the builder thread's null check accepts the new detector,
        // and the flag is cleared so frames use it.
        com.google.android.gms.vision.face.FaceDetector old = detector;
        detector = null;
        if (old != null) {
            old.release();
        }
        mDetectorReleased = false;
        if (context != null && isPlayServicesAvailable(context)) {
            Executors.newSingleThreadExecutor().execute(() -> createDetector(context));
        }
    }
}
