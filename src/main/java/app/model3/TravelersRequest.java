/*
 * Describes the request for traveler data as a GET to the path tasTravelers, overriding only the
 * method and the path of ServiceRequest.
 */
package app.model3;

import bg.telenor.mytelenor.ws.beans.ServiceRequest;
import app.webservice.HttpMethod;

public class TravelersRequest extends ServiceRequest {


    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }

    @Override
    public String getPath() {
        return "tasTravelers";
    }
}
