package bg.telenor.mytelenor.ws.beans;

import Ah.c_2;
import webservice.HttpMethod;

public class ActivateDigitalServiceRequest extends ServiceRequest {

    @c_2("digitalServiceId")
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
     * Pinned to /v1, while ActivateServiceRequest uses /v2.
     */
    @Override
    public String getApiVersion() {
        return "/v1";
    }
}
