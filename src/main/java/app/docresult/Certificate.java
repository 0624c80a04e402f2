/*
 * Parses one certificate of a signer's chain into nested objects. File name, issuer, subject and
 * validity each delegate to their own parse method, which yields null when the key is absent or
 * not an object. Scalar keys take org.json defaults, while the Notifications and Extensions arrays
 * are filtered element by element. SignerInfo.parse calls this for each CertificateChain element.
 */
package app.docresult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Certificate {

    public DataValue fileName;

    public DistinguishedName subject, issuer;

    public Validity validity;

    public int version, type, origin;

    public List<TypedData> extensions;

    public long paStatus;

    public List<Long> notifications;

    public String serialNumber, signatureAlgorithm, subjectPkAlgorithm;

    /**
     * Both lists start empty so callers can iterate them when the arrays are missing.
     */
    public Certificate() {
        this.extensions = new ArrayList<>();
        this.notifications = new ArrayList<>();
    }

    public static Certificate parse(JSONObject object) {
        if (object != null) {
            Certificate result = new Certificate();
            result.fileName = DataValue.parse(object.optJSONObject("FileName"));
            result.issuer = DistinguishedName.parse(object.optJSONObject("Issuer"));
            result.subject = DistinguishedName.parse(object.optJSONObject("Subject"));
            result.validity = Validity.parse(object.optJSONObject("Validity"));
            result.origin = object.optInt("Origin");
            result.paStatus = object.optLong("PA_Status");
            result.serialNumber = object.optString("SerialNumber");
            result.signatureAlgorithm = object.optString("SignatureAlgorithm");
            result.subjectPkAlgorithm = object.optString("SubjectPKAlgorithm");
            result.type = object.optInt("Type");
            result.version = object.optInt("Version");
            JSONArray array = object.optJSONArray("Notifications");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    // optLong returns -100500 for an element it cannot read as a number, so the
                    // next line drops such entries; for example [1, "x", 2] yields notifications 1
                    // and 2.
                    long n = array.optLong(i, -100500);
                    if (n != -100500) result.notifications.add(n);
                }
            }
            JSONArray extensions = object.optJSONArray("Extensions");
            if (extensions != null) {
                for (int i = 0; i < extensions.length(); i++) {
                    TypedData typedData = TypedData.parse(extensions.optJSONObject(i));
                    // Non-object extension entries give null from optJSONObject and then from
                    // TypedData.parse, and are skipped.
                    if (typedData != null) result.extensions.add(typedData);
                }
            }
            return result;
        }
        return null;
    }
}
