/*
 * POST to deepLink under /v2 whose body holds only the deep link code passed to the constructor,
 * serialized by Gson under deepLinkCode.
 */
package bg.telenor.mytelenor.ws.beans;

import app.webservice.HttpMethod;
import com.google.gson.annotations.SerializedName;

/**
 * DeepLink Request object.
 */

public class DeepLinkRequest extends ServiceRequest {

    @SerializedName("deepLinkCode")
    private String deepLinkCode;

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String getPath() {
        return "deepLink";
    }

    @Override
    public String getBasePath() {
        return "/v2";
    }

    /**
     * The code is stored exactly as given, null included.
     */
    public DeepLinkRequest(String deepLinkCode) {
        this.deepLinkCode = deepLinkCode;
    }
}
