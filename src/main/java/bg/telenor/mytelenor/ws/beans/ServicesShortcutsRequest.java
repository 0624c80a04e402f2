/*
 * Describes a parameterless GET call to servicesShortcuts under the /v4 base path, built on
 * ForcibleRequest.
 */
package bg.telenor.mytelenor.ws.beans;

import app.webservice.HttpMethod;

public class ServicesShortcutsRequest extends ForcibleRequest {

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }

    @Override
    public String getPath() {
        return "servicesShortcuts";
    }

    @Override
    public String getBasePath() {
        return "/v4";
    }
}
