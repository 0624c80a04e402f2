package cameraconfig;

/**
 * Which way a camera faces.
 */
public enum AspectRatio {
    BACK,
    FRONT,
    EXTERNAL
}
