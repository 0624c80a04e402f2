/*
 * Maps one access-control JSON object onto public fields through the static parse method, which
 * RfidResult calls for each AccessControls element. Scalar keys fall back to 0 when absent. A
 * Notifications element that getLong cannot read as a number is logged and skipped, and the rest
 * are kept.
 */
package app.docresult;

import com.ralnevio.documentreader.api.DocumentReaderImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccessControl {

    public int activeOptionIndex;

    public List<Long> notifications = new ArrayList<>();

    public long status;

    public int type;

    public static AccessControl parse(JSONObject object) {
        if (object != null) {
            AccessControl result = new AccessControl();
            result.activeOptionIndex = object.optInt("ActiveOptionIdx");
            result.status = object.optLong("Status");
            result.type = object.optInt("Type");
            JSONArray array = object.optJSONArray("Notifications");
            if (array != null){
                for (int i = 0; i < array.length(); i++) {
                    try {
                        result.notifications.add(array.getLong(i));
                    } catch (Exception e) {
                        DocumentReaderImpl.getInstance().helper.logException(e);
                    }
                }
            }
            return result;
        }
        // A null input gives null rather than an empty instance.
        return null;
    }
}
