package bg.telenor.mytelenor.ws.beans.daldaVex;

import app.webservice.HttpMethod;

import bg.telenor.mytelenor.ws.beans.ForcibleRequest;

/**
 * GET to "tasTripHistory": the trips covered by the travel assistance.
 */
public class TripHistoryRequest extends ForcibleRequest {

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }

    @Override
    public String getPath() {
        return "tasTripHistory";
    }
}
