/*
 * Describes a GET to "getUserProfile" under base path "/v5"; it extends ForcibleRequest rather
 * than ServiceRequest directly.
 */
package bg.telenor.mytelenor.ws.beans;

import app.webservice.HttpMethod;

public class UserProfileRequest extends ForcibleRequest {

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }

    @Override
    public String getPath() {
        return "getUserProfile";
    }

    @Override
    public String getBasePath() {
        return "/v5";
    }
}
