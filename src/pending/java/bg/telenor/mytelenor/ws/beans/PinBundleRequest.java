package bg.telenor.mytelenor.ws.beans;

import Ah.c_2;
import webservice.HttpMethod;

public class PinBundleRequest extends ServiceRequest {

    @c_2("id")
    private String id;

    @c_2("type")
    private String type;

    public PinBundleRequest(String id, String type) {
        this.id = id;
        this.type = type;
    }

    /**
     * getApiVersion is not overridden, so this request uses whatever version ServiceRequest
     * supplies.
     */
    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String getPath() {
        return "pinBundle";
    }
}
