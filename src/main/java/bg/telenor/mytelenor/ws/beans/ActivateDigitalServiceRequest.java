/*
 * POST request to "activateDigitalService" that sends the id given at construction as its
 * "digitalServiceId" field.
 */
package bg.telenor.mytelenor.ws.beans;

import com.google.gson.annotations.SerializedName;
import app.webservice.HttpMethod;

public class ActivateDigitalServiceRequest extends ServiceRequest {

    @SerializedName("digitalServiceId")
    private String digitalServiceId;

    public ActivateDigitalServiceRequest(String digitalServiceId) {
        this.digitalServiceId = digitalServiceId;
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String getPath() {
        return "activateDigitalService";
    }

    /**
     * This override places the path under "/v1" instead of whatever base path ServiceRequest
     * supplies.
     */
    @Override
    public String getBasePath() {
        return "/v1";
    }
}
