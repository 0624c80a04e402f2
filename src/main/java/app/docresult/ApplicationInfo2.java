/*
 * Holds one RFID application entry parsed from JSON. String keys default to empty strings and
 * integer keys to 0 when missing, and the Files array is turned into DataFile objects in array
 * order. RfidResult.parse builds one of these for each Applications element.
 */
package app.docresult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApplicationInfo2 {

    public String applicationId, dataHashAlgorithm, unicodeVersion, version;

    public int status, type;

    public List<DataFile> files;

    public ApplicationInfo2() {
        // Starts empty so files is non-null even when the JSON has no Files array.
        this.files = new ArrayList<>();
    }

    public static ApplicationInfo2 parse(JSONObject object) {
        if (object != null) {
            ApplicationInfo2 result = new ApplicationInfo2();
            result.applicationId = object.optString("ApplicationID");
            result.dataHashAlgorithm = object.optString("DataHashAlgorithm");
            result.status = object.optInt("Status");
            result.type = object.optInt("Type");
            result.unicodeVersion = object.optString("UnicodeVersion");
            result.version = object.optString("Version");

            JSONArray files = object.optJSONArray("Files");
            if (files != null) {
                for (int i = 0; i < files.length(); i++) {
                    result.files.add(DataFile.parse(files.optJSONObject(i)));
                }
            }
            return result;
        }
        return null;
    }
}
