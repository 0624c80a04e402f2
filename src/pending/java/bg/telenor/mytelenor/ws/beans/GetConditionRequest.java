package bg.telenor.mytelenor.ws.beans;

import Ah.c_2;
import app.config.ServerConfig;
import webservice.HttpMethod;

public class GetConditionRequest extends ServiceRequest {

    @c_2("type")
    private String type;

    @c_2("referrer")
    private String referrer;

    public GetConditionRequest(String type, String referrer) {
        this.type = type;
        this.referrer = referrer;
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }

    /**
     * Both values go into the query string as given, and String.format writes a null as the text
     * null. For example, type A and referrer B give ".../v2/getCondition?type=A&referrer=B".
     */
    @Override
    public String getUrl() {
        return String.format(
            "%s/%s?type=%s&referrer=%s",
            ServerConfig.getBaseUrl() + getApiVersion(),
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
    public String getApiVersion() {
        return "/v2";
    }
}
