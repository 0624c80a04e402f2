/*
 * Holds optional image-quality thresholds and check switches as public fields, which toJson writes
 * under keys of the same names; the int codes in checks are turned into names and written as the
 * expectedPass array.
 */
package app.docreader.settings;

import app.docreader.enums.ImageQualityCheckType;

import com.ralnevio.documentreader.api.internal.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The list of document quality checks
 */
public class ImageQualityThresholds {
    public Integer dpiThreshold;

    public Integer angleThreshold;

    /**
     * Boxed like the thresholds so each can stay null when the caller leaves it unset.
     */
    public Boolean focusCheck;

    public Boolean glaresCheck;

    public Boolean colornessCheck;

    public Boolean moireCheck;

    public Integer documentPositionIndent;

    public Double brightnessThreshold;

    /**
     * Quality checks expected to pass, serialized by name.
     */
    public int[] checks;

    /**
     * Maps each code through ImageQualityCheckType.getName and drops codes without a name, keeping
     * input order; three codes where one has no name give two names, and null input gives an empty
     * array.
     */
    private static String[] toPassNames(int[] values) {
        if (values != null) {
            List<String> names = new ArrayList<>();
            for (int value : values) {
                String name = ImageQualityCheckType.getName(value);
                if (name != null) {
                    names.add(name);
                }
            }
            return names.toArray(new String[0]);
        }
        return new String[0];
    }

    public JSONObject toJson() {
        JSONObject object = new JSONObject();

        JsonUtils.putValue(object, "dpiThreshold", dpiThreshold);
        JsonUtils.putValue(object, "angleThreshold", angleThreshold);
        JsonUtils.putValue(object, "focusCheck", focusCheck);
        JsonUtils.putValue(object, "glaresCheck", glaresCheck);
        JsonUtils.putValue(object, "colornessCheck", colornessCheck);
        JsonUtils.putValue(object, "moireCheck", moireCheck);
        JsonUtils.putValue(object, "documentPositionIndent", documentPositionIndent);
        JsonUtils.putValue(object, "brightnessThreshold", brightnessThreshold);
        // toPassNames never returns null, so putArray always receives an array, empty when checks
        // is null or no code has a name.
        JsonUtils.putArray(object, "expectedPass", toPassNames(checks));

        return object;
    }
}
