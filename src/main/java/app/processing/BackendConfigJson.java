/*
 * Turns the HTTP headers of a NetworkSettings into a flat JSON object with one property per header
 * name. It returns null rather than an empty object when the map is null or empty, so callers must
 * handle null.
 */
package app.processing;

import com.ralnevio.documentreader.api.DocumentReaderImpl;
import app.docreader.settings.NetworkSettings;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BackendConfigJson {
    private final NetworkSettings backendProcessingConfig;

    public BackendConfigJson(NetworkSettings backendProcessingConfig) {
        this.backendProcessingConfig = backendProcessingConfig;
    }

    public JSONObject toJson() {
        final Map<String, String> headers = backendProcessingConfig. getHttpHeaders();
        if (headers == null || headers.size() == 0)
            return null;
        final JSONObject json = new JSONObject();
        // An entry with a null name is skipped, a null value leaves its name out, and a put that
        // JSONObject rejects is logged and dropped. The result can therefore hold fewer entries
        // than the map.
        for (Map.Entry<String, String> header : backendProcessingConfig. getHttpHeaders().entrySet()) {
            String key = header. getKey();
            if (key == null)
                continue;
            try {
                json. put(key, header. getValue());
            } catch (JSONException e) {
                DocumentReaderImpl.getInstance().helper.logException(e);
            }
        }
        return json;
    }
}
