/*
 * Turns the RFID section of a result JSON into an object tree: scalar counters and statuses, card
 * properties, the directory array, and lists of access controls, applications and security
 * objects, each built by the matching type's parse method. Those parsers in turn build data files,
 * signer infos and certificates. List elements that parse to null are dropped, and the
 * constructor's empty lists remain when an array key is absent.
 */
package app.docresult;

import com.ralnevio.documentreader.api.internal.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RfidResult {

    public List<AccessControl> accessControls;
    public List<ApplicationInfo2> applications;
    public List<SecurityObject> securityObjects;
    public List<DocField> docFields;
    public CardProperties cardProperties;
    public long extLeSupport, processTime, status;
    public int bytesReceived, bytesSent;
    public int rfidEPassportDirectory[];

    /**
     *  Constructor RfidResult object.
     */
    public RfidResult() {
        // Lists start empty here; parse replaces applications and securityObjects with fresh lists
        // only when their arrays exist, so none is null afterwards.
        this.accessControls = new ArrayList<>();
        this.applications = new ArrayList<>();
        this.securityObjects = new ArrayList<>();
        this.docFields = new ArrayList<>();
    }

    /**
     *  Parse JSON of RfidResult class.
     *
     * @param object json object with Rfid data.
     * @return object RfidResult.
     */
    public static RfidResult parse(JSONObject object) {
        // Returns null for a null object, so callers passing optJSONObject results must handle
        // null.
        if (object != null) {
            RfidResult result = new RfidResult();
            result.cardProperties = CardProperties.parse(object.optJSONObject("CardProperties"));
            result.extLeSupport = object.optLong("ExtLeSupport");
            result.processTime = object.optInt("ProcessTime");
            result.status = object.optLong("Status");
            result.bytesReceived = object.optInt("TotalBytesReceived");
            result.bytesSent = object.optInt("TotalBytesSent");
            result.accessControls = new ArrayList<>();
            result.rfidEPassportDirectory = JsonUtils.getIntArray(object, "RFID_ePassp_Directory");

            JSONArray array = object.optJSONArray("AccessControls");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    // optJSONObject gives null for a non-object element, and AccessControl.parse
                    // then returns null, so such elements are skipped.
                    AccessControl control = AccessControl.parse(array.optJSONObject(i));
                    if (control != null) result.accessControls.add(control);
                }
            }

            array = object.optJSONArray("Applications");
            if (array != null) {
                result.applications = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    ApplicationInfo2 info = ApplicationInfo2.parse(array.optJSONObject(i));
                    if (info != null) result.applications.add(info);
                }
            }

            array = object.optJSONArray("SecurityObjects");
            if (array != null) {
                result.securityObjects = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    SecurityObject o = SecurityObject.parse(array.optJSONObject(i));
                    if (o != null) result.securityObjects.add(o);
                }
            }
            return result;
        }
        return null;
    }
}
