package bg.telenor.mytelenor.ws.beans;

import Ah.c_2;
import webservice.HttpMethod;

public class ActivateBundleRequest extends ServiceRequest {

    @c_2("imsi")
    private String imsi;

    @c_2("bundleId")
    private String bundleId;

    /**
     * imsi stays null unless setImsi is called.
     */
    public ActivateBundleRequest(String bundleId) {
        this.bundleId = bundleId;
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String getPath() {
        return "activateBundle";
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }
}
