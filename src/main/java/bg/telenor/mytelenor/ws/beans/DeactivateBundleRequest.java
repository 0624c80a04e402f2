/*
 * Sends a bundle id by POST to "deactivateBundle" under the "/v1" base path inherited from
 * ServiceRequest.
 */
package bg.telenor.mytelenor.ws.beans;

import app.webservice.HttpMethod;

public class DeactivateBundleRequest extends ServiceRequest {

    /**
     * Serialized under "bundleId" and set only through the constructor.
     */
    @com.google.gson.annotations.SerializedName("bundleId")
    private String bundleId;

    public DeactivateBundleRequest(String bundleId) {
        this.bundleId = bundleId;
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String getPath() {
        return "deactivateBundle";
    }
}
