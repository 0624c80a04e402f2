/*
 * Describes a parameterless GET call to homeShortcuts under the /v3 base path, built on
 * ForcibleRequest.
 */
package bg.telenor.mytelenor.ws.beans;

import app.webservice.HttpMethod;

public class HomeShortcutsRequest extends ForcibleRequest {

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }

    @Override
    public String getPath() {
        return "homeShortcuts";
    }

    @Override
    public String getBasePath() {
        return "/v3";
    }
}
