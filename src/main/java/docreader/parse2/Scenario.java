/*
 * Builds a Scenario from one JSON object sent by the core. Every key is read with an opt getter,
 * so an absent key takes a default: 0 for numbers, false for flags and "" for the name.
 */
package docreader.parse2;

import androidx.annotation.Nullable;

import com.ralnevio.documentreader.api.DocumentReaderImpl;

import org.json.JSONObject;

/**
 * One recognition scenario the core offers: its name and kind, the frame it wants on screen and
 * the capture options the capture screen reads.
 */
public class Scenario {
    public String name;
    public String type;
    public int level;
    public int orientation;
    public int captureButton;
    public int frameWidth;
    public int frameHeight;
    public double widthRatio;
    public double heightRatio;
    public double altWidth;
    public double altHeight;
    public boolean isVideoCapable;
    public boolean supportsCaptureMode;
    public boolean oneSidedOnly;
    public boolean requiresTorch;
    public boolean faceDetectionEnabled;

    /**
     * A null input gives null. The kind falls back to the name when the core gives none.
     */
    @Nullable
    public static Scenario fromJson(@Nullable JSONObject json) {
        if (json == null)
            return null;

        try {
            Scenario scenario = new Scenario();
            scenario.name = json.optString("name");
            // Example: {"name":"Mrz"} has no "type", so type is also "Mrz".
            scenario.type = json.optString("type", scenario.name);
            scenario.level = json.optInt("level");
            scenario.orientation = json.optInt("orientation");
            scenario.captureButton = json.optInt("captureButton");
            scenario.frameWidth = json.optInt("frameWidth");
            scenario.frameHeight = json.optInt("frameHeight");
            // A ratio that is absent or not a number becomes 0.
            scenario.widthRatio = json.optDouble("widthRatio", 0);
            scenario.heightRatio = json.optDouble("heightRatio", 0);
            scenario.altWidth = json.optDouble("altWidth", 0);
            scenario.altHeight = json.optDouble("altHeight", 0);
            // Some JSON keys differ from the field names: "videoCapable", "captureMode",
            // "oneSided", "torch" and "faceDetection".
            scenario.isVideoCapable = json.optBoolean("videoCapable");
            scenario.supportsCaptureMode = json.optBoolean("captureMode");
            scenario.oneSidedOnly = json.optBoolean("oneSided");
            scenario.requiresTorch = json.optBoolean("torch");
            scenario.faceDetectionEnabled = json.optBoolean("faceDetection");
            return scenario;
        } catch (Exception e) {
            // A failure while reading is logged through the reader's helper and then gives null,
            // the same result as a null input.
            DocumentReaderImpl.getInstance().helper.logException(e);
            return null;
        }
    }
}
