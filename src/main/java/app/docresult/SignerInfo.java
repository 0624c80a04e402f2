/*
 * Parses one signer of a security object: algorithm names and the data to hash as strings, the
 * issuer as a DistinguishedName, and the serial number, signature and key identifier as DataValue
 * objects. It also reads notifications, the certificate chain and signed attributes. Nested values
 * become null when their keys are missing, while the three lists start empty and only gain
 * elements that parse. SecurityObject.parse calls this for each SignerInfos element.
 */
package app.docresult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SignerInfo {

    public DistinguishedName issuer;

    public DataValue serialNumber, signature, subjectKeyIdentifier;

    public List<Certificate> certificateChain;

    public String dataToHash, digestAlgorithm, signatureAlgorithm;

    public long paStatus;

    public List<Long> notifications;

    public int version;

    public List<TypedData> signedAttributes;

    public SignerInfo() {
        notifications = new ArrayList<>();
        certificateChain = new ArrayList<>();
        signedAttributes = new ArrayList<>();
    }

    public static SignerInfo parse(JSONObject object) {
        if (object != null) {
            SignerInfo result = new SignerInfo();
            result.dataToHash = object.optString("DataToHash");
            result.digestAlgorithm = object.optString("DigestAlgorithm");
            result.issuer = DistinguishedName.parse(object.optJSONObject("Issuer"));
            result.paStatus = object.optLong("PA_Status");
            result.serialNumber = DataValue.parse(object.optJSONObject("SerialNumber"));
            result.signature = DataValue.parse(object.optJSONObject("Signature"));
            result.signatureAlgorithm = object.optString("SignatureAlgorithm");
            result.subjectKeyIdentifier = DataValue.parse(object.optJSONObject("SubjectKeyIdentifier"));
            result.version = object.optInt("Version");
            JSONArray array = object.optJSONArray("Notifications");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    // A non-numeric element yields the -100500 default and is skipped.
                    long n = array.optLong(i, -100500);
                    if (n != -100500) result.notifications.add(n);
                }
            }
            // Certificates keep the JSON array order, so index 0 is the first element of
            // CertificateChain.
            array = object.optJSONArray("CertificateChain");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    Certificate certificate = Certificate.parse(array.optJSONObject(i));
                    if (certificate != null) result.certificateChain.add(certificate);
                }
            }

            array = object.optJSONArray("SignedAttributes");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    TypedData data = TypedData.parse(array.optJSONObject(i));
                    // Entries that are not JSON objects give null from TypedData.parse and are
                    // left out.
                    if (data != null) result.signedAttributes.add(data);
                }
            }
            return result;
        }
        return null;
    }
}
