/*
 * Sends a list of service names by POST to "customerEligibility" under the inherited "/v1" base
 * path, with a cache key built from those names.
 */
package bg.telenor.mytelenor.ws.beans;

import app.webservice.HttpMethod;
import java.util.List;

public class CustomerEligibilityRequest extends ForcibleRequest {

    @com.google.gson.annotations.SerializedName("services")
    private List<String> services;

    public CustomerEligibilityRequest(List<String> services) {
        this.services = services;
    }

    /**
     * Joins the names with no separator, e.g. ["roaming", "tv"] gives
     * "customerEligibility-param-roamingtv"; a null list throws as soon as the loop starts.
     */
    @Override
    public String getCacheKey() {
        StringBuilder servicesBuilder = new StringBuilder();
        for(String service : services) {
            servicesBuilder.append(service);
        }
        return String.format("%s-param-%s", getPath(), servicesBuilder.toString());
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String getPath() {
        return "customerEligibility";
    }
}
