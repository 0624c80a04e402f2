/*
 * Describes a GET for a tutorial identified by service and version. Both values are sent as query
 * parameters.
 */
package bg.telenor.mytelenor.ws.beans;

import app.config.ServerConfig;
import app.webservice.HttpMethod;

public class TutorialRequest extends ForcibleRequest {

    private String service;
    private String version;

    public TutorialRequest(String service, String version) {
        this.service = service;
        this.version = version;
    }

    @Override
    public String getCacheKey() {
        // Keys the cache by both values. For example, service "home" and version "2" give
        // "getTutorial-service-home-version-2".
        return String.format("%s-service-%s-version-%s", getPath(), service, version);
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }

    @Override
    public String getUrl() {
        // Builds the URL itself from the base URL, then "/v2", then
        // "/getTutorial?service=home&version=2" for the example above. The values are inserted as
        // given.
        return String.format("%s/%s?service=%s&version=%s",
                ServerConfig.getBaseUrl() + getBasePath(),
                getPath(),
                service,
                version);
    }

    @Override
    public String getPath() {
        return "getTutorial";
    }

    @Override
    public String getBasePath() {
        return "/v2";
    }
}
