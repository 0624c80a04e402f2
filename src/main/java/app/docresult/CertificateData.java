/*
 * Holds the Data string and Length integer of a certificate blob; SecurityCertificates reads it
 * from the Certificate_Data key, and a null object gives null.
 */
package app.docresult;

import org.json.JSONObject;

public class CertificateData {

    public String data;

    public int length;

    public static CertificateData parse(JSONObject object) {
        if (object != null) {
            CertificateData result = new CertificateData();
            result.data = object.optString("Data");
            result.length = object.optInt("Length");
            return result;
        }
        return null;
    }
}
