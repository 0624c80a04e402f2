/*
 * Pairs a storage path with an application path and serializes them as a two-field JSON string,
 * which the init request uses as initParam. A null path is left out of the JSON. A failing put is
 * logged, and the JSON built up to that point is still returned.
 */
package app.processing;

import com.ralnevio.documentreader.api.DocumentReaderImpl;

import org.json.JSONObject;

public class PathParams {

    private final String storagePath;
    private final String applicationPath;

    public PathParams(String storagePath, String applicationPath) {
        this.storagePath = storagePath;
        this.applicationPath = applicationPath;
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("applicationPath", applicationPath);
            json.put("storagePath", storagePath);
        } catch (Exception e) {
            DocumentReaderImpl.getInstance().helper.logException(e);
        }
        return json.toString();
    }
}
