/*
 * Builds a rectangle result element: the shared codes come from ResultElement.parse and
 * elementRect from the ElementRect key.
 */
package documentresult;

import org.json.JSONObject;

import docreader.parse2.Borders;

public class RectElement extends ResultElement {
    public Borders elementRect = new Borders();

    public static RectElement parseRect(JSONObject jObj) {
        if (jObj == null) return null;

        ResultElement resultElement = ResultElement.parse(jObj);
        RectElement rect = new RectElement();

        if (resultElement != null) {
            rect.result = resultElement.result;
            rect.elementType = resultElement.elementType;
            rect.diagnose = resultElement.diagnose;
        }
        // The default empty Borders is overwritten here by whatever Borders.fromJson returns, even
        // when the key is missing.
        rect.elementRect = Borders.fromJson(jObj.optJSONObject("ElementRect"));

        return rect;
    }
}
