package app.docreader.settings;

import com.ralnevio.documentreader.api.internal.utils.JsonUtils;

import docreader.parse2.CoreResults;

import org.json.JSONObject;

/**
 * How the chip is to be opened: the access key (the MRZ read from the page) and its kind, as the
 * scan screens set them (setPasswordType 1 for an MRZ).
 */
public class RfidParams {
    private String mrz;
    private int passwordType;

    public void setMrz(String mrz) {
        this.mrz = mrz;
    }

    public void setPasswordType(int passwordType) {
        this.passwordType = passwordType;
    }

    /**
     * The chip read options; the session read so far names the transaction the read belongs to.
     */
    public String toJson(CoreResults coreResults) {
        JSONObject json = new JSONObject();
        JsonUtils.putValue(json, "mrz", mrz);
        JsonUtils.putValue(json, "passwordType", passwordType);
        if (coreResults != null) {
            JsonUtils.putValue(json, "transactionId", coreResults.transactionId);
        }
        return json.toString();
    }
}
