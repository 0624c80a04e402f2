/*
 * POST to processAction under /v1 that forwards a URL together with a list of action parameters,
 * serialized under url and params.
 */
package bg.telenor.mytelenor.ws.beans;

import app.webservice.HttpMethod;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Process Action Request Model.
 */

public class ProcessActionRequest extends ServiceRequest {

    /**
     * This url is a body field, separate from the endpoint given by getPath.
     */
    @SerializedName("url")
    private String url;

    @SerializedName("params")
    private List<ActionParam> actionParamsList;

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String getPath() {
        return "processAction";
    }

    @Override
    public String getBasePath() {
        return "/v1";
    }

    public ProcessActionRequest(String url, List<ActionParam> actionParamsList) {
        this.url = url;
        this.actionParamsList = actionParamsList;
    }
}
