/*
 * POST to manageCard whose body names a card by its token and lists the action strings to apply to
 * it, both taken unchanged from the constructor.
 */
package bg.telenor.mytelenor.ws.beans;

import app.webservice.HttpMethod;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ManageCardRequest extends ServiceRequest {

    @SerializedName("cardToken")
    private String cardToken;

    @SerializedName("actions")
    private List<String> actions;

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String getPath() {
        return "manageCard";
    }

    public ManageCardRequest(String cardToken, List<String> actions) {
        this.cardToken = cardToken;
        // Stores the caller's list itself, so later edits to that list change the body.
        this.actions = actions;
    }
}
