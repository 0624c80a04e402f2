package bg.telenor.mytelenor.ws.beans;

import app.webservice.HttpMethod;

/**
 * GET to "dynamicServicesSections": the sections of the services menu that the server composes.
 */
public class DynamicServicesSectionsRequest extends ForcibleRequest {

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }

    @Override
    public String getPath() {
        return "dynamicServicesSections";
    }
}
