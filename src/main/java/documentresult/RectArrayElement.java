/*
 * Builds a rectangle-array result element from JSON. The shared result, type and diagnose codes
 * come from ResultElement.parse. The RectArray list becomes Borders objects, and the Width,
 * Length, Area and ColorValues arrays become int arrays. ExpectedCount and RectCount are read as
 * given and are not checked against the parsed list or arrays.
 */
package documentresult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import docreader.parse2.Borders;

public class RectArrayElement extends ResultElement {
    /**
     * Stays null when its JSON array is absent or empty, as lengths, areas and colorValues do, so
     * readers must check for null first.
     */
    public int[] widths;
    public int[] lengths;
    public int[] areas;
    public int[] colorValues;
    public int expectedCount;
    public int rectCount;

    /**
     * Starts empty, so a missing RectArray still leaves a usable list.
     */
    public List<Borders> rects = new ArrayList<>();

    public static RectArrayElement parseRectArray(JSONObject jObj) {
        if (jObj == null) return null;

        ResultElement resultElement = ResultElement.parse(jObj);
        RectArrayElement rectArray = new RectArrayElement();

        if (resultElement != null) {
            rectArray.result = resultElement.result;
            rectArray.elementType = resultElement.elementType;
            rectArray.diagnose = resultElement.diagnose;
        }

        JSONArray jList = jObj.optJSONArray("RectArray");
        if (jList != null)
            for (int j = 0; j < jList.length(); j++) {
                // Entries for which Borders.fromJson returns null are skipped, so rects can be
                // shorter than the JSON array.
                Borders rect = Borders.fromJson(jList.optJSONObject(j));

                if (rect != null)
                    rectArray.rects.add(rect);
            }

        jList = jObj.optJSONArray("Width");
        if (jList != null && jList.length() > 0) {
            rectArray.widths = new int[jList.length()];
            for (int j = 0; j < jList.length(); j++) {
                // optInt gives 0 for an entry that is not a number, so the int array keeps the
                // JSON array's length; for example [5, "x", 7] becomes {5, 0, 7}.
                rectArray.widths[j] = jList.optInt(j);
            }
        }

        jList = jObj.optJSONArray("Length");
        if (jList != null && jList.length() > 0) {
            rectArray.lengths = new int[jList.length()];
            for (int j = 0; j < jList.length(); j++) {
                rectArray.lengths[j] = jList.optInt(j);
            }
        }

        jList = jObj.optJSONArray("Area");
        if (jList != null && jList.length() > 0) {
            rectArray.areas = new int[jList.length()];
            for (int j = 0; j < jList.length(); j++) {
                rectArray.areas[j] = jList.optInt(j);
            }
        }

        jList = jObj.optJSONArray("ColorValues");
        if (jList != null && jList.length() > 0) {
            rectArray.colorValues = new int[jList.length()];
            for (int j = 0; j < jList.length(); j++) {
                rectArray.colorValues[j] = jList.optInt(j);
            }
        }

        rectArray.expectedCount = jObj.optInt("ExpectedCount");
        rectArray.rectCount = jObj.optInt("RectCount");

        return rectArray;
    }
}
