/*
 * Reads four integer edges from a JSON object into a Borders. Absent keys become 0 because optInt
 * defaults to zero, and a null object yields null.
 */
package docreader.parse2;

import androidx.annotation.Nullable;

import com.ralnevio.documentreader.api.DocumentReaderImpl;

import org.json.JSONObject;

public class Borders {
    public int bottom;
    public int top;
    public int left;
    public int right;

    @Nullable
    public static Borders fromJson(@Nullable JSONObject json) {
        if (json == null)
            return null;

        try {
            Borders bounds = new Borders();

            bounds.bottom = json.optInt("bottom");
            bounds.top = json.optInt("top");
            bounds.left = json.optInt("left");
            bounds.right = json.optInt("right");

            return bounds;

        } catch (Exception e) {
            DocumentReaderImpl.getInstance().helper.report(e);
            return null;
        }
    }
}
