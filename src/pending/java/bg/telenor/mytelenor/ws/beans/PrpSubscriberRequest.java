package bg.telenor.mytelenor.ws.beans;

import app.webservice.HttpMethod;

public class PrpSubscriberRequest extends ServiceRequest {

    @Ah.c_2("statusText")
    private String statusText;

    @Ah.c_2("statusCode")
    private String statusCode;

    @Ah.c_2("requestId")
    private String requestId;

    @Ah.c_2("orderId")
    private String orderId;

    @Ah.c_2("getParams")
    private String getParams;

    /**
     * Stores all five values as given, with no checks, so any of them may be null.
     */
    public PrpSubscriberRequest(final String statusText, final String statusCode, final String requestId,
                                final String orderId, final String getParams) {
        this.statusText = statusText;
        this.statusCode = statusCode;
        this.requestId = requestId;
        this.orderId = orderId;
        this.getParams = getParams;
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String getPath() {
        return "handlePrpSubscriberResponse";
    }

    /**
     * Together with the POST method and path above, this sends the request to
     * handlePrpSubscriberResponse under /v2.
     */
    @Override
    public String getBasePath() {
        return "/v2";
    }
}
