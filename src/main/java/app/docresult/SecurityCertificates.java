/*
 * Wraps the Certificate_Data object of a data file's security object; certificateData is null when
 * that key is missing or not an object.
 */
package app.docresult;

import org.json.JSONObject;

public class SecurityCertificates {

    public CertificateData certificateData;

    public static SecurityCertificates parse(JSONObject object) {
        if (object != null) {
            SecurityCertificates result = new SecurityCertificates();
            result.certificateData = CertificateData.parse(object.optJSONObject("Certificate_Data"));
            return result;
        }
        return null;
    }
}
