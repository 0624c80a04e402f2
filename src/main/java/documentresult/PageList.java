/*
 * Turns a JSON object holding a List array into a PageList. Each entry is parsed with
 * ResultPage.parse, and the non-null pages are kept in array order. A page that has no page_idx of
 * its own gets the parent's value written in before ResultPage.parse reads it.
 */
package documentresult;

import com.ralnevio.documentreader.api.DocumentReaderImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageList {
    public List<ResultPage> pages = new ArrayList<>();

    public static PageList parse(JSONObject jObj) {
        if (jObj == null) return null;

        PageList pageList = new PageList();
        JSONArray list = jObj.optJSONArray("List");

        // A missing List gives an empty PageList rather than null; only a null input returns null.
        if (list == null) return pageList;

        for (int i = 0; i < list.length(); i++) {
            JSONObject jPage = list.optJSONObject(i);

            if (jPage == null) continue;

            // A page without its own index takes the parent's index
            if (!jPage.has("page_idx")) {
                try {
                    // put changes the caller's JSON page object itself, and a parent without
                    // page_idx makes optInt supply 0.
                    jPage.put("page_idx", jObj.optInt("page_idx"));
                } catch (JSONException e) {
                    DocumentReaderImpl.getInstance().helper.logException(e);
                }
            }
            ResultPage resultPage = ResultPage.parse(jPage);

            if (resultPage != null)
                pageList.pages.add(resultPage);
        }

        return pageList;
    }
}
