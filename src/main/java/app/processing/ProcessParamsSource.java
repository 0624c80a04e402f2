/*
 * Supplies camera and process settings, both as objects and as JSON strings, for request building.
 */
package app.processing;

import app.docreader.settings.ProcessParams;

public interface ProcessParamsSource {

    CameraParams getCameraParams();

    ProcessParams getProcessParams();

    String getProcessParamsJson();

    String getCameraParamsJson();

}
