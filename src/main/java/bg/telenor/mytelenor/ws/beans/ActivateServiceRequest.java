/*
 * POST request to "activateService" that carries one "serviceId" field, set by the constructor.
 */
package bg.telenor.mytelenor.ws.beans;

import com.google.gson.annotations.SerializedName;
import app.webservice.HttpMethod;

public class ActivateServiceRequest extends ServiceRequest {

    @SerializedName("serviceId")
    private String serviceId;

    public ActivateServiceRequest(String serviceId) {
        this.serviceId = serviceId;
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String getPath() {
        return "activateService";
    }

    /**
     * This override routes the call under "/v2" instead of the ServiceRequest default.
     */
    @Override
    public String getBasePath() {
        return "/v2";
    }
}
