/*
 * Serializes an integer rectangle to JSON text. If building it fails, the error is reported and
 * null is returned.
 */
package docreader.parse2;

import androidx.annotation.Nullable;

import com.ralnevio.documentreader.api.DocumentReaderImpl;

import org.json.JSONObject;

public class Rect2 {
    public int x = 0;
    public int y = 0;
    public int width = 0;
    public int height = 0;

    @Nullable
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("x", x);
            json.put("y", y);
            json.put("width", width);
            json.put("height", height);
            // Returns the text form rather than the JSONObject itself.
            return json.toString();
        } catch (Exception e) {
            DocumentReaderImpl.getInstance().helper.report(e);
            return null;
        }
    }
}
