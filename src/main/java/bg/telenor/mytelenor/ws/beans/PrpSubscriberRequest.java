/*
 * Describes a POST to "handlePrpSubscriberResponse" under base path "/v2", carrying five strings
 * passed in at construction: status text and code, request id, order id and getParams.
 */
package bg.telenor.mytelenor.ws.beans;

import app.webservice.HttpMethod;

public class PrpSubscriberRequest extends ServiceRequest {

    @com.google.gson.annotations.SerializedName("statusText")
    private String statusText;

    @com.google.gson.annotations.SerializedName("statusCode")
    private String statusCode;

    @com.google.gson.annotations.SerializedName("requestId")
    private String requestId;

    @com.google.gson.annotations.SerializedName("orderId")
    private String orderId;

    /**
     * A plain String field despite its name; Gson writes it under the key "getParams", and the
     * class offers no getter for it.
     */
    @com.google.gson.annotations.SerializedName("getParams")
    private String getParams;

    /**
     * Stores each argument as given, so null arguments stay null.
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

    @Override
    public String getBasePath() {
        return "/v2";
    }
}
