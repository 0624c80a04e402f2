/*
 * Builds an Android Rect from a JSON object's left, top, right and bottom keys. Missing keys read
 * as 0, and null input gives null.
 */
package docreader.parse;

import android.graphics.Rect;

import org.json.JSONObject;

class RectUtils {
    static Rect parseRect(JSONObject jo) {
        if (jo == null)
            return null;

        Rect result = new Rect();

        result.bottom = jo.optInt("bottom");
        result.left = jo.optInt("left");
        result.right = jo.optInt("right");
        result.top = jo.optInt("top");

        return result;
    }
}
