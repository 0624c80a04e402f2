/*
 * Maps a document-type JSON object to a DocumentType. The id and name come from the top level, and
 * every other descriptive field comes from the nested FDSIDList object. Without FDSIDList only id
 * and name are set, and the rest keep Java defaults. Unexpected exceptions are reported and give
 * null.
 */
package docreader.parse2;

import androidx.annotation.Nullable;

import com.ralnevio.documentreader.api.DocumentReaderImpl;

import org.json.JSONArray;
import org.json.JSONObject;

public class DocumentType {
    public int id;
    public String name;
    public int type;
    public boolean mrz;
    public String countryName;
    public String year;
    public String icaoCode;
    public String description;
    public boolean deprecated;
    public int format;
    public int[] list;
    public int pageIndex;

    @Nullable
    public static DocumentType fromJson(@Nullable JSONObject json) {
        if (json == null)
            return null;

        try {
            DocumentType doc = new DocumentType();

            doc.id = json.optInt("ID");
            doc.name = json.optString("DocumentName");

            JSONObject listJson = json.optJSONObject("FDSIDList");
            if (listJson != null) {
                doc.type = listJson.optInt("dType");
                doc.mrz = listJson.optBoolean("dMRZ");
                doc.countryName = listJson.optString("dCountryName");
                doc.year = listJson.optString("dYear");
                doc.format = listJson.optInt("dFormat");
                doc.icaoCode = listJson.optString("ICAOCode");
                // The null default keeps a missing description as null, whereas the other strings
                // become empty through optString.
                doc.description = listJson.optString("dDescription", null);
                doc.deprecated = listJson.optBoolean("isDeprecated");
                // Read from the outer object, but only inside this branch, so pageIndex stays 0
                // when FDSIDList is missing.
                doc.pageIndex = json.optInt("page_idx");

                JSONArray jsonList = listJson.optJSONArray("List");
                // An absent or empty List leaves list null rather than a zero-length array. For
                // example, [3, 7] becomes int[]{3, 7}.
                if (jsonList != null && jsonList.length() > 0) {
                    doc.list = new int[jsonList.length()];
                    for (int i = 0; i < jsonList.length(); i++) {
                        doc.list[i] = jsonList.optInt(i);
                    }
                }
            }

            return doc;

        } catch (Exception e) {
            DocumentReaderImpl.getInstance().helper.report(e);
            return null;
        }
    }
}
