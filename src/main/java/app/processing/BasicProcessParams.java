/*
 * ProcessParamsSource that uses the base serialization unchanged.
 */
package app.processing;

import app.docreader.settings.ProcessParams;

public class BasicProcessParams extends BaseProcessParams {
    public BasicProcessParams(CameraParams cameraParams, ProcessParams processParams) {
        super(cameraParams, processParams);
    }
}
