/*
 * Parses a signed document description from JSON, passing its Signature and Certificate objects to
 * SignatureBlock.fromJson and each CertificateChain entry to Certificate.parse. Instances come
 * only from fromJson, since the constructor is private. Scalar fields use opt lookups, so missing
 * keys give empty strings or 0, and the Message object is kept as it is.
 */
package docreader.parse2;

import androidx.annotation.Nullable;

import app.docresult.Certificate;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SignedDocument {
    private String type;
    private int version;
    private String issuingCountry;
    private JSONObject message;
    private String signatureAlg;
    private long[] notifications;
    private SignatureBlock signature;
    private SignatureBlock certificate;
    /**
     * Starts empty, so it stays empty rather than null when CertificateChain is missing.
     */
    private List<Certificate> certificateChain = new ArrayList<>();

    private SignedDocument() {
    }

    @Nullable
    public static SignedDocument fromJson(@Nullable JSONObject json) {
        if (json == null)
            return null;

        SignedDocument doc = new SignedDocument();
        doc.type = json.optString("Type");
        doc.version = json.optInt("Version");
        doc.issuingCountry = json.optString("IssuingCountry");
        doc.message = json.optJSONObject("Message");
        doc.signatureAlg = json.optString("SignatureAlg");
        doc.signature = SignatureBlock.fromJson(json.optJSONObject("Signature"));
        doc.certificate = SignatureBlock.fromJson(json.optJSONObject("Certificate"));

        JSONArray messages = json.optJSONArray("Notifications");
        long[] data = null;
        // An absent or empty Notifications array leaves notifications null. Otherwise each entry
        // becomes a long, and a non-numeric entry becomes 0.
        if (messages != null && messages.length() > 0) {
            data = new long[messages.length()];
            for (int i = 0; i < messages.length(); i++) {
                data[i] = messages.optLong(i);
            }
        }
        doc.notifications = data;

        JSONArray certificates = json.optJSONArray("CertificateChain");
        if (certificates != null && certificates.length() > 0) {
            for (int i = 0; i < certificates.length(); i++) {
                Certificate cert = Certificate.parse(certificates.optJSONObject(i));
                // Entries for which Certificate.parse returns null are left out of the chain.
                if (cert != null)
                    doc.certificateChain.add(cert);
            }
        }

        return doc;
    }
}
