/*
 * POST request for "getServiceConfiguration" under "/v2". It sends one "serviceName" value and
 * uses that value to make its cache key.
 */
package bg.telenor.mytelenor.ws.beans;

import com.google.gson.annotations.SerializedName;
import app.webservice.HttpMethod;

public class GetServiceConfigurationRequest extends ForcibleRequest {

    @SerializedName("serviceName")
    private String serviceName;

    /**
     * The configGroup argument is stored as serviceName and serialized under "serviceName".
     */
    public GetServiceConfigurationRequest(String configGroup) {
        this.serviceName = configGroup;
    }

    @Override
    public String getCacheKey() {
        // For example, "roaming" gives "getServiceConfiguration-param-roaming", and a null name
        // gives "getServiceConfiguration-param-null".
        return String.format("%s-param-%s", getPath(), serviceName);
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String getPath() {
        return "getServiceConfiguration";
    }

    @Override
    public String getBasePath() {
        return "/v2";
    }
}
