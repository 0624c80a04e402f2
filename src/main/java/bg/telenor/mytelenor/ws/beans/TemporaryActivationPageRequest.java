/*
 * Fetches the "temporaryActivationPage" path by GET under "/v1", with a cache key that never
 * changes.
 */
package bg.telenor.mytelenor.ws.beans;

import app.webservice.HttpMethod;

public class TemporaryActivationPageRequest extends ForcibleRequest {

    @Override
    public String getCacheKey() {
        // Always yields "temporaryActivationPage-param-temporaryActivationPage", so all instances
        // share one cache entry.
        return String.format("%s-param-%s", getPath(), "temporaryActivationPage");
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }

    @Override
    public String getPath() {
        return "temporaryActivationPage";
    }

    @Override
    public String getBasePath() {
        return "/v1";
    }
}
