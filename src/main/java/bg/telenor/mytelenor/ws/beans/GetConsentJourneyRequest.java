/*
 * Parameterless GET request for "getConsentJourney" under "/v1". It has no fields, so it depends
 * on the inherited URL building.
 */
package bg.telenor.mytelenor.ws.beans;

import app.webservice.HttpMethod;

public class GetConsentJourneyRequest extends ServiceRequest {

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }

    @Override
    public String getPath() {
        return "getConsentJourney";
    }

    @Override
    public String getBasePath() {
        return "/v1";
    }
}
