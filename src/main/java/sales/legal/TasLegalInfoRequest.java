/*
 * Describes a GET request to the tasLegalInfo path and inherits all other request behaviour from
 * ForcibleRequest.
 */
package sales.legal;

import app.webservice.HttpMethod;

import bg.telenor.mytelenor.ws.beans.ForcibleRequest;

public class TasLegalInfoRequest extends ForcibleRequest {

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }

    @Override
    public String getPath() {
        return "tasLegalInfo";
    }
}
