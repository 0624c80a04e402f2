/*
 * Describes a POST to bundleDetails under /v4 for one bundle, whose id is sent as "bundleId".
 */
package bg.telenor.mytelenor.ws.beans;

import app.webservice.HttpMethod;
import com.google.gson.annotations.SerializedName;

public class BundleDetailsRequest extends ForcibleRequest {

    @SerializedName("bundleId")
    private String bundleId;

    public BundleDetailsRequest(String bundleId) {
        this.bundleId = bundleId;
    }

    @Override
    public String getCacheKey() {
        // Keys the cache per bundle. An id of "abc" gives "bundleDetails-id-abc", and a null id
        // gives "bundleDetails-id-null".
        return String.format("%s-id-%s", getPath(), bundleId);
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String getPath() {
        return "bundleDetails";
    }

    @Override
    public String getBasePath() {
        return "/v4";
    }
}
