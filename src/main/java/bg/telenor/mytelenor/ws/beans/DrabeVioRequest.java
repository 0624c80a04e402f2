package bg.telenor.mytelenor.ws.beans;

import app.webservice.HttpMethod;

/**
 * GET to "drabeVio": the cash-in options offered to a prepaid customer.
 */
public class DrabeVioRequest extends ForcibleRequest {

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }

    @Override
    public String getPath() {
        return "drabeVio";
    }
}
