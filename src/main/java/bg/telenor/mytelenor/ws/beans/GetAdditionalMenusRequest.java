/*
 * GET request for "additionalMenus" under "/v5". It is a ForcibleRequest with a fixed cache key.
 */
package bg.telenor.mytelenor.ws.beans;

import app.webservice.HttpMethod;

public class GetAdditionalMenusRequest extends ForcibleRequest {

    @Override
    public String getCacheKey() {
        // Formatting with a lone %s yields just the path, so the key is always "additionalMenus".
        return String.format("%s", getPath());
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }

    @Override
    public String getPath() {
        return "additionalMenus";
    }

    @Override
    public String getBasePath() {
        return "/v5";
    }
}
