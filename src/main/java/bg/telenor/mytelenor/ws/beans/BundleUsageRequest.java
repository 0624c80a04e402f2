/*
 * Describes a parameterless GET call to bundleUsage under the /v7 base path, built on
 * ForcibleRequest.
 */
package bg.telenor.mytelenor.ws.beans;

import app.webservice.HttpMethod;

public class BundleUsageRequest extends ForcibleRequest {

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }

    @Override
    public String getPath() {
        return "bundleUsage";
    }

    @Override
    public String getBasePath() {
        return "/v7";
    }
}
