/*
 * Process-params source whose JSON can carry a one-shot identification flag on top of the base
 * serialization. When the flag is TRUE it writes oneShotIdentification, and it also writes
 * useFaceApi as true unless that is already TRUE in the params. When the flag is null or false,
 * the base JSON is parsed and re-serialized with no added fields.
 */
package app.processing;

import com.ralnevio.documentreader.api.DocumentReaderImpl;
import com.ralnevio.documentreader.api.internal.utils.JsonUtils;

import app.docreader.settings.ProcessParams;

import org.json.JSONException;
import org.json.JSONObject;

public class OneShotProcessParams extends BaseProcessParams {

    private Boolean oneShotIdentification;

    /**
     * Leaves the flag null, so the output matches the base JSON.
     */
    public OneShotProcessParams(CameraParams cameraParams, ProcessParams processParams) {
        super(cameraParams, processParams);
    }

    public OneShotProcessParams(CameraParams cameraParams, ProcessParams processParams, Boolean oneShotIdentification) {
        super(cameraParams, processParams);
        this.oneShotIdentification = oneShotIdentification;
    }

    @Override
    public String getProcessParamsJson() {
        final String json = super. getProcessParamsJson();
        try {
            final JSONObject jsonObject = new JSONObject(json);
            if (oneShotIdentification != null && oneShotIdentification) {
                JsonUtils.putValue(jsonObject, "oneShotIdentification", Boolean.TRUE);
                if (processParams. useFaceApi == null || !processParams. useFaceApi)
                    JsonUtils.putValue(jsonObject, "useFaceApi", Boolean.TRUE);
            }
            return jsonObject. toString();
        } catch (JSONException e) {
            // If the base JSON cannot be parsed or edited, the error is logged and the base string
            // is returned unchanged.
            DocumentReaderImpl.getInstance().helper.logException(e);
            return json;
        }
    }

    public Boolean getOneShotIdentification() {
        return oneShotIdentification;
    }
}
