/*
 * Parses one feature check result: three integer codes plus the rectangles listed under
 * areas.List, each converted by Borders.fromJson.
 */
package docreader.parse2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeatureResult {
    public int featureType;
    public int result;
    public int type;

    /**
     * Never null, and stays empty when areas or its List is missing.
     */
    public List<Borders> rects = new ArrayList<>();

    public static FeatureResult fromJson(JSONObject json) {
        if (json == null)
            return null;

        FeatureResult res = new FeatureResult();
        res.featureType = json.optInt("featureType");
        res.result = json.optInt("result");
        res.type = json.optInt("type");

        JSONObject areas = json.optJSONObject("areas");
        if(areas != null) {
            JSONArray rectsJsonList = areas.optJSONArray("List");
            if (rectsJsonList != null) {
                for (int i = 0; i < rectsJsonList.length(); i++) {
                    // optJSONObject returns null for non-object entries, so those are skipped and
                    // the remaining rectangles keep their order.
                    JSONObject rectJson = rectsJsonList.optJSONObject(i);
                    if (rectJson != null) {
                        Borders rect = Borders.fromJson(rectJson);
                        if (rect != null)
                            res.rects.add(rect);
                    }
                }
            }
        }

        return res;
    }
}
