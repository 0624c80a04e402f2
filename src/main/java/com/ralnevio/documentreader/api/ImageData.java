/*
 * Holds one captured frame: its pixel buffer, camera parameters, exposure, rotation and page
 * index, each written and read through a plain setter and getter pair. Setters store the
 * references passed in, so a buffer changed later by the caller is seen here.
 */
package com.ralnevio.documentreader.api;

import app.processing.CameraParams;

import java.nio.ByteBuffer;

class ImageData {
    private ByteBuffer mFrame;
    private CameraParams mImageParams;

    private int exposure;
    private int faceRotation;
    private int pageIndex;

    public int getExposure() {
        return exposure;
    }

    /**
     * Returns the value stored by setOrientation.
     */
    public int getOrientation() {
        return faceRotation;
    }

    public ByteBuffer getData() {
        return mFrame;
    }

    public CameraParams getParams() {
        return mImageParams;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setExposure(int exposure){
        this.exposure = exposure;
    }

    public void setOrientation(int faceRotation){
        this.faceRotation = faceRotation;
    }

    public void setData(ByteBuffer imageBuffer){
        this.mFrame = imageBuffer;
    }

    public void setParams(CameraParams imageParams){
        this.mImageParams = imageParams;
    }

    public void setPageIndex(int pageIndex){
        this.pageIndex = pageIndex;
    }
}
