package bg.telenor.mytelenor.ws.beans.daldaVex;

import app.webservice.HttpMethod;

import bg.telenor.mytelenor.ws.beans.ServiceRequest;

/**
 * POST to "deactivateTAS": ends the travel assistance; the answer may ask for a code first.
 */
public class DeactivateTasRequest extends ServiceRequest {

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String getPath() {
        return "deactivateTAS";
    }
}
