/*
 * Converts an integer point to and from JSON using the keys x and y. fromJson gives null for null
 * input and 0 for a missing coordinate.
 */
package docreader.parse2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnevio.documentreader.api.internal.utils.JsonUtils;

import org.json.JSONObject;

public class Point2 {
    public int x = 0;
    public int y = 0;

    public Point2() {
    }

    @Nullable
    public static Point2 fromJson(@Nullable JSONObject json) {
        if (json == null)
            return null;

        Point2 point = new Point2();
        point.x = json.optInt("x");
        point.y = json.optInt("y");

        return point;
    }

    @NonNull
    public JSONObject toJson() {
        // A fresh object is built on each call, so a caller can modify the result without
        // affecting this point.
        JSONObject json = new JSONObject();
        JsonUtils.putValue(json, "x", x);
        JsonUtils.putValue(json, "y", y);
        return json;
    }

    public Point2(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
