/*
 * Holds the reader settings and turns them into JSON for the core. toJson and toRfidJson share
 * toJsonObject, which writes the one-letter flags, the logging settings and the session id. toJson
 * adds the scenario, the capture options, the image-quality thresholds and, when a crop quadrangle
 * is set, its four corners. The listeners, faceApiParams, faceMetadata, portraitConfig,
 * overlayOptions, userSession and enabled are held but written by neither method.
 */
package app.docreader.settings;

import app.portrait.PortraitConfig;
import app.processing.FaceMetadata;

import callbacks.ErrorHandler;
import callbacks.ProcessingListener;

import com.ralnevio.documentreader.api.internal.utils.JsonUtils;
import com.ralnevio.documentreader.api.params.FaceApiParams;

import docreader.parse2.CropQuadrangle;

import org.json.JSONObject;

/**
 * The recognition settings of the document reader, sent to the core with every request. The
 * one-letter fields are set by the e-identity scan screens under those names and go to the core
 * under the same names.
 */
public class ProcessParams {
    public Boolean a;
    public Boolean k;
    public Integer y;
    public Integer z;
    /**
     * Whether a white-light image pass is wanted when the core reports UV light.
     */
    public boolean f;

    /**
     * Defaults to empty rather than null, so getScenario, getScenarioType and e return an empty
     * string until setScenario runs.
     */
    public String scenario = "";
    public String captureScenario;
    public Boolean multipageProcessing;
    public Boolean manualCrop;
    public Boolean multiCapture;
    public Boolean loggingEnabled;
    public String logDirectory;
    public String sessionLogFolder;
    public String userSession;
    public Boolean enabled;
    public Boolean torchEnabled;
    public Boolean useFaceApi;
    public FaceApiParams faceApiParams;
    public Boolean portraitEnabled;
    public PortraitConfig portraitConfig;
    public Boolean savedFlag;
    public FaceMetadata[] faceMetadata;
    public CropQuadrangle cropQuadrangle;
    /**
     * Created eagerly, so toJson writes its thresholds unless a caller sets this field to null.
     */
    public ImageQualityThresholds imageQuality = new ImageQualityThresholds();
    public JSONObject overlayOptions;
    public ProcessingListener videoListener;
    public ErrorHandler errorListener;
    /**
     * Private and set only through setSessionId; it reaches both JSON outputs through
     * toJsonObject.
     */
    private String sessionId;

    public String getScenario() {
        return scenario;
    }

    public void setScenario(String scenario) {
        this.scenario = scenario;
    }

    public String getScenarioType() {
        return getScenario();
    }

    /**
     * The scenario, as the scan checks ask for it.
     */
    public String e() {
        return getScenario();
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public Boolean getLogs() {
        return loggingEnabled;
    }

    /**
     * Null counts as off here, unlike isPortraitEnabled, which passes the Boolean through and can
     * return null.
     */
    public boolean isManualCropEnabled() {
        return manualCrop != null && manualCrop;
    }

    public boolean isMultiCapture() {
        return multiCapture != null && multiCapture;
    }

    public Boolean isPortraitEnabled() {
        return portraitEnabled;
    }

    /**
     * The JSON text of these settings, as the init request embeds it.
     */
    public String a() {
        return toJson();
    }

    public String toJson() {
        JSONObject json = toJsonObject();
        JsonUtils.putValue(json, "scenario", scenario);
        JsonUtils.putValue(json, "captureScenario", captureScenario);
        JsonUtils.putValue(json, "multipageProcessing", multipageProcessing);
        JsonUtils.putValue(json, "manualCrop", manualCrop);
        JsonUtils.putValue(json, "multiCapture", multiCapture);
        JsonUtils.putValue(json, "torchEnabled", torchEnabled);
        JsonUtils.putValue(json, "useFaceApi", useFaceApi);
        JsonUtils.putValue(json, "portraitEnabled", portraitEnabled);
        JsonUtils.putValue(json, "saveExternalMask", savedFlag);
        // imageQA carries the thresholds' own JSON; a null imageQuality is passed on as null.
        JsonUtils.putValue(json, "imageQA", imageQuality == null ? null : imageQuality.toJson());
        // Corners are nested under manualCropPoints; a missing corner is written as null rather
        // than dropping the whole quadrangle.
        if (cropQuadrangle != null) {
            JSONObject crop = new JSONObject();
            JsonUtils.putValue(crop, "topLeft", cropQuadrangle.topLeft == null ? null : cropQuadrangle.topLeft.toJson());
            JsonUtils.putValue(crop, "topRight", cropQuadrangle.topRight == null ? null : cropQuadrangle.topRight.toJson());
            JsonUtils.putValue(crop, "bottomLeft", cropQuadrangle.bottomLeft == null ? null : cropQuadrangle.bottomLeft.toJson());
            JsonUtils.putValue(crop, "bottomRight", cropQuadrangle.bottomRight == null ? null : cropQuadrangle.bottomRight.toJson());
            JsonUtils.putValue(json, "manualCropPoints", crop);
        }
        return json.toString();
    }

    /**
     * The settings a chip read needs: the logging ones and the session.
     */
    public String toRfidJson() {
        // Returns only the shared base object, so none of the scenario or capture keys that toJson
        // adds reach the chip read.
        return toJsonObject().toString();
    }

    /**
     * Builds a fresh object on each call, so toJson's additions never carry over into a later
     * toRfidJson.
     */
    private JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        JsonUtils.putValue(json, "a", a);
        JsonUtils.putValue(json, "k", k);
        JsonUtils.putValue(json, "y", y);
        JsonUtils.putValue(json, "z", z);
        JsonUtils.putValue(json, "log", loggingEnabled);
        JsonUtils.putValue(json, "logDirectory", logDirectory);
        JsonUtils.putValue(json, "sessionLogFolder", sessionLogFolder);
        JsonUtils.putValue(json, "sessionId", sessionId);
        return json;
    }
}
