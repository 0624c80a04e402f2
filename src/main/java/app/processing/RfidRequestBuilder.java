/*
 * Builds the RFID request JSON from two parts: the process params' RFID-specific JSON under
 * processParam, and options derived from the core results under RFIDTEST_OPTIONS.
 */
package app.processing;

import org.json.JSONObject;

import com.ralnevio.documentreader.api.internal.utils.JsonUtils;

import app.docreader.settings.ProcessParams;
import app.docreader.settings.RfidParams;
import docreader.parse2.CoreResults;

public class RfidRequestBuilder {
    public static String buildRfidRequest(ProcessParams processParams, RfidParams rfidParams, CoreResults coreResults) {
        JSONObject json = new JSONObject();
        JsonUtils.putStringOrJson(json, "processParam", processParams. toRfidJson());
        JsonUtils.putStringOrJson(json, "RFIDTEST_OPTIONS", rfidParams. toJson(coreResults));
        return json. toString();
    }
}
