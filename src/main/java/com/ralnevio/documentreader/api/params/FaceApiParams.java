package com.ralnevio.documentreader.api.params;

/**
 * Face matching settings sent with a request; the processing code only keeps, clears and
 * restores them.
 */
public class FaceApiParams {
}
