/*
 * GET request for "getCondition" under "/v2". It builds its own URL with the type and referrer as
 * query parameters.
 */
package bg.telenor.mytelenor.ws.beans;

import com.google.gson.annotations.SerializedName;
import app.config.ServerConfig;
import app.webservice.HttpMethod;

public class GetConditionRequest extends ServiceRequest {

    @SerializedName("type")
    private String type;

    @SerializedName("referrer")
    private String referrer;

    public GetConditionRequest(String type, String referrer) {
        this.type = type;
        this.referrer = referrer;
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }

    @Override
    public String getUrl() {
        // For example, type "a" and referrer "b" give base + "/v2/getCondition?type=a&referrer=b".
        // A null value appears in the URL as the text "null", because String.format prints it that
        // way.
        return String.format(
            "%s/%s?type=%s&referrer=%s",
            ServerConfig.getBaseUrl() + getBasePath(),
            getPath(),
            type,
            referrer
        );
    }

    @Override
    public String getPath() {
        return "getCondition";
    }

    @Override
    public String getBasePath() {
        return "/v2";
    }
}
