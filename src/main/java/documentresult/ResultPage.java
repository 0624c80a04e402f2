/*
 * Parses one result page: its Type and page_idx, then each entry of its List array into a
 * ResultElement subclass chosen by the page type. Every entry on a page goes through the same
 * parser, and the resulting elements are kept in list order.
 */
package documentresult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResultPage {
    public int type;
    public int pageIndex;
    public List<ResultElement> elements = new ArrayList<>();

    public static ResultPage parse(JSONObject jObj) {
        if (jObj == null) return null;
        ResultPage resultPage = new ResultPage();
        resultPage.type = jObj.optInt("Type");
        resultPage.pageIndex = jObj.optInt("page_idx");

        JSONArray jList = jObj.optJSONArray("List");
        // Without a List array the page is returned with an empty elements list.
        if (jList == null) return resultPage;

        for (int j = 0; j < jList.length(); j++)
        {
            ResultElement elem = null;
            // The page type decides which element kind the list holds
            switch (resultPage.type)
            {
                case 16:
                    elem = RectArrayElement.parseRectArray(jList.optJSONObject(j));
                    break;
                case 128:
                    elem = ResultImageElement.parseResultImage(jList.optJSONObject(j));
                    break;
                case 64:
                    elem = TextFieldElement.parseField(jList.optJSONObject(j));
                    break;
                case 1:
                case 2:
                // Each case value is a single power of two; this one is Integer.MIN_VALUE, the int
                // with only bit 31 set.
                case -2147483648:
                case 8:
                case 512:
                case 4096:
                case 8192:
                case 65536:
                case 4194304:
                case 8388608:
                    elem = RectElement.parseRect(jList.optJSONObject(j));
                    break;
                case 4:
                case 32:
                case 1024:
                case 32768:
                case 131072:
                case 524288:
                case 2097152:
                case 16777216:
                    elem = ImageResultElement.parseImage(jList.optJSONObject(j));
                    break;
                // An unlisted type matches no case, and so does a Type with two bits set such as
                // 3, so such a page keeps no elements.
                default:
                    break;
            }

            // A null element comes from a null list entry, which each element parser turns into
            // null.
            if (elem != null)
                resultPage.elements.add(elem);
        }

        return resultPage;
    }
}
