package bg.telenor.mytelenor.ws.beans;

import http.HttpMethod;
import json.JsonField;

import java.util.List;

/**
 * Request Model for manageCustNum
 */
public class ManageCustomerNumberRequest extends ServiceRequest {

    /**
     * Serialized under the key "custNum", not "customerNumber".
     */
    @JsonField("custNum")
    private String customerNumber;

    @JsonField("actions")
    private List<TypedParams> actions;

    /**
     * Each TypedParams entry is one action applied to the given customer number.
     */
    public ManageCustomerNumberRequest(String customerNumber, List<TypedParams> actions) {
        this.customerNumber = customerNumber;
        this.actions = actions;
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String getEndpoint() {
        return "manageCustNum";
    }

}
