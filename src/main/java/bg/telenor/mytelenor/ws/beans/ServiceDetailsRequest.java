/*
 * POST request to "serviceDetails" under "/v3" that sends a service id and type. Its cache key is
 * built from whichever identifier is present.
 */
package bg.telenor.mytelenor.ws.beans;

import com.google.gson.annotations.SerializedName;
import app.webservice.HttpMethod;

public class ServiceDetailsRequest extends ForcibleRequest {

    @SerializedName("serviceId")
    private String serviceId;

    @SerializedName("serviceType")
    private String serviceType;

    public ServiceDetailsRequest(String serviceId, String serviceType) {
        this.serviceId = serviceId;
        this.serviceType = serviceType;
    }

    @Override
    public String getCacheKey() {
        // The id takes priority. For example, id "7" gives "serviceDetails-id-7" regardless of the
        // type, while a null id with type "x" gives "serviceDetails-type-x".
        if (serviceId != null) {
            return String.format("%s-id-%s", getPath(), serviceId);
        } else {
            return String.format("%s-type-%s", getPath(), serviceType);
        }
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String getPath() {
        return "serviceDetails";
    }

    @Override
    public String getBasePath() {
        return "/v3";
    }
}
