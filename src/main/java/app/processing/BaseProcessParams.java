/*
 * Shared base for ProcessParamsSource implementations. It keeps the camera and process settings
 * and serializes each through that object's own toJson; subclasses can override the JSON getters
 * to add fields.
 */
package app.processing;

import app.docreader.settings.ProcessParams;

abstract class BaseProcessParams implements ProcessParamsSource {
    protected final ProcessParams processParams;
    protected CameraParams cameraParams;

    public BaseProcessParams(CameraParams cameraParams, ProcessParams processParams) {
        this. cameraParams = cameraParams;
        this.processParams = processParams;
    }

    @Override
    public CameraParams getCameraParams() {
        return cameraParams;
    }

    @Override
    public ProcessParams getProcessParams() {
        return processParams;
    }

    @Override
    public String getProcessParamsJson() {
        return processParams. toJson();
    }

    @Override
    public String getCameraParamsJson() {
        return cameraParams. toJson();
    }
}
