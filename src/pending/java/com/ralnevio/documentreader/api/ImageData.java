package com.ralnevio.documentreader.api;

import app.processing.CameraParams;

import java.nio.ByteBuffer;

/**
 * Holds one camera frame with its parameters. Getters return the stored ByteBuffer itself, so
 * position or limit changes made by one reader are seen by every other.
 */
class ImageData {
    private ByteBuffer mFrame;
    private CameraParams mImageParams;

    private int exposure;
    private int faceRotation;
    private int pageIndex;

    public int getExposure() {
        return exposure;
    }

    public int getFaceRotation() {
        return faceRotation;
    }

    public ByteBuffer getFrame() {
        return mFrame;
    }

    public CameraParams getImageParams() {
        return mImageParams;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setExposure(int exposure){
        this.exposure = exposure;
    }

    public void setFaceRotation(int faceRotation){
        this.faceRotation = faceRotation;
    }

    public void setFrame(ByteBuffer imageBuffer){
        this.mFrame = imageBuffer;
    }

    public void setImageParams(CameraParams imageParams){
        this.mImageParams = imageParams;
    }

    public void setPageIndex(int pageIndex){
        this.pageIndex = pageIndex;
    }
}
