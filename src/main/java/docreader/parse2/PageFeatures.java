/*
 * Parses one page's feature results: count, result code and page index from the top level, plus a
 * List array whose objects each become a FeatureResult.
 */
package docreader.parse2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PageFeatures {
    public int pageIndex;
    public int result;
    /**
     * Taken from the Count key as given. It is not checked against the number of entries parsed
     * into features.
     */
    public int count;
    public List<FeatureResult> features = new ArrayList<>();

    public static PageFeatures fromJson(JSONObject json) {
        if (json == null)
            return null;
        
        PageFeatures pageFeatures = new PageFeatures();
        pageFeatures.count = json.optInt("Count");
        pageFeatures.result = json.optInt("result");
        pageFeatures.pageIndex = json.optInt("page_idx");
        
        JSONArray featureList = json.optJSONArray("List");
        if (featureList != null) {
            for (int i = 0; i < featureList.length(); i++) {
                // Non-object entries are skipped, so features can be shorter than the array.
                JSONObject featureJson = featureList.optJSONObject(i);
                if (featureJson != null) {
                    FeatureResult feature = FeatureResult.fromJson(featureJson);
                    if (feature != null)
                        pageFeatures.features.add(feature);
                }
            }
        }
        
        return pageFeatures;
    }
}
