/*
 * POST to manageCustNum that pairs a customer number with a list of typed action parameters; Gson
 * serializes them under custNum and actions, and the base path is inherited.
 */
package bg.telenor.mytelenor.ws.beans;

import app.webservice.HttpMethod;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Request Model for manageCustNum
 */
public class ManageCustomerNumberRequest extends ServiceRequest {

    @SerializedName("custNum")
    private String customerNumber;

    @SerializedName("actions")
    private List<TypedParams> actions;

    public ManageCustomerNumberRequest(String customerNumber, List<TypedParams> actions) {
        this.customerNumber = customerNumber;
        // The list is stored by reference, not copied.
        this.actions = actions;
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String getPath() {
        return "manageCustNum";
    }

}
