/*
 * Parses one document security object: its file reference, type and version, the SignerInfos list
 * built by SignerInfo.parse, and notification codes. RfidResult.parse calls it for each
 * SecurityObjects element, and a null object gives null.
 */
package app.docresult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SecurityObject {

    public List<SignerInfo> signerInfos;
    public List<Long> notifications;
    public String objectType;
    public int fileReference, version;

    /**
     * Both lists start empty so they stay non-null when the arrays are absent.
     */
    public SecurityObject() {
        signerInfos = new ArrayList<>();
        notifications = new ArrayList<>();
    }

    public static SecurityObject parse(JSONObject object) {
        if (object != null) {
            SecurityObject result = new SecurityObject();
            result.fileReference = object.optInt("FileReference");
            result.objectType = object.optString("ObjectType");
            result.version = object.optInt("Version");
            JSONArray array = object.optJSONArray("SignerInfos");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    SignerInfo info = SignerInfo.parse(array.optJSONObject(i));
                    if (info != null) result.signerInfos.add(info);
                }
            }

            array = object.optJSONArray("Notifications");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    // Elements optLong cannot read as numbers return -100500 and are dropped; [7,
                    // "a"] gives a single notification 7.
                    long n = array.optLong(i, -100500);
                    if (n != -100500) result.notifications.add(n);
                }
            }

            return result;
        }
        return null;
    }
}
