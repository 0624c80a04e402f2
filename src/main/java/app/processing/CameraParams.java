/*
 * Mutable holder for one camera frame's geometry, exposure and capture settings. The request
 * builder sends its toJson output as imageInputParam. Optional values are left out of the JSON
 * while unset: the three exposure numbers use -1 to mark unset, and ppmIn, brightnessValue and
 * coreSessionData use null. enabled and torchEnabled are never serialized here; the request
 * builder copies them into the process params instead.
 */
package app.processing;

import com.ralnevio.documentreader.api.DocumentReaderImpl;

import org.json.JSONObject;

public class CameraParams {

    public int width;
    public int height;
    public int type;
    public int rotation;
    public int frameLeft;
    public int frameBottom;
    public int frameRight; //video frame right position
    public int frameTop;   //video frame top position
    /**
     * Written on every frame; it starts at 6 unless a caller changes it.
     */
    public int light = 6;
    public boolean enabled;
    /**
     * Nullable, so "not set" can be told apart from false once it is copied into the process
     * params.
     */
    public Boolean torchEnabled = null;
    public double exposureTime;
    public double frameDuration;
    public int sensorSensitivity;
    public String cameraSide;
    public int resolutionType;
    public boolean disableFrameShiftIR;
    public Float brightnessValue;
    public int priority;
    public Integer ppmIn;
    /** 0 for a preview frame, 1 for a picture. */
    public int sourceType;
    /** The image format of the frame's bytes. */
    public int format;
    public boolean torchConnected;
    /** Turn of the frame in degrees, and whether the core is to turn it and convert it to RGB. */
    public int angle;
    public boolean rotateFrame;
    public boolean convertYuvToRgb;
    /** What the core keeps of the session between frames. */
    public String coreSessionData;

    public CameraParams(int width, int height, int type) {
        this.width = width;
        this.height = height;
        this.type = type;
        // Setting -1 marks these as unset. toJson writes them only when they are greater than -1,
        // so 0 is still written.
        exposureTime = -1;
        frameDuration = -1;
        sensorSensitivity = -1;
        cameraSide = "back";
        resolutionType = 0;
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("rotation", rotation);
            json.put("frameLeft", frameLeft);
            json.put("frameBottom", frameBottom);
            json.put("frameRight", frameRight);
            json.put("frameTop", frameTop);
            json.put("type", type);
            json.put("height", height);
            json.put("width", width);
            if (exposureTime > -1) {
                json.put("exposureTime", exposureTime);
            }
            if (frameDuration > -1) {
                json.put("frameDuration", frameDuration);
            }
            if (sensorSensitivity > -1) {
                json.put("sensorSensitivity", sensorSensitivity);
            }
            json.put("resolutionType", resolutionType);
            json.put("light", light);
            if (ppmIn != null) {
            	json.put("ppmIn", ppmIn);
            }
            // Written only when true, so false never appears in the JSON.
            if (disableFrameShiftIR) {
                json.put("disableFrameShiftIR", true);
            }
            if (brightnessValue != null) {
                json.put("brightnessValue", brightnessValue);
            }
            json.put("sourceType", sourceType);
            json.put("format", format);
            json.put("torchConnected", torchConnected);
            json.put("angle", angle);
            json.put("rotateFrame", rotateFrame);
            json.put("convertYuvToRgb", convertYuvToRgb);
            if (coreSessionData != null) {
                json.put("coreSessionData", coreSessionData);
            }

        } catch (Exception e) {
            DocumentReaderImpl.getInstance().helper.logException(e);
            return "";
        }
        return json.toString();
    }
}
