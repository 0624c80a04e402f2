/*
 * Reads a rectangle's position and size from JSON as floats, returning null for a null object.
 */
package docreader.parse2;

import androidx.annotation.Nullable;

import com.ralnevio.documentreader.api.DocumentReaderImpl;

import org.json.JSONObject;

public class FloatRect {
    public float x;
    public float y;
    public float width;
    public float height;

    @Nullable
    public static FloatRect fromJson(@Nullable JSONObject json) {
        if (json == null)
            return null;

        try {
            FloatRect bounds = new FloatRect();

            // optDouble returns NaN for a missing or non-numeric key, so an absent coordinate
            // becomes Float.NaN rather than 0.
            bounds.x = (float) json.optDouble("x");
            bounds.y = (float) json.optDouble("y");
            bounds.width = (float) json.optDouble("width");
            bounds.height = (float) json.optDouble("height");

            return bounds;

        } catch (Exception e) {
            DocumentReaderImpl.getInstance().helper.report(e);
            return null;
        }
    }
}
