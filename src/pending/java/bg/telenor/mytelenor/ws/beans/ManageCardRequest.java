package bg.telenor.mytelenor.ws.beans;

import http.HttpMethod;
import json.JsonField;

import java.util.List;

/**
 * POST to manageCard; the card token and action names are serialized exactly as passed.
 */
public class ManageCardRequest extends ServiceRequest {

    @JsonField("cardToken")
    private String cardToken;

    @JsonField("actions")
    private List<String> actions;

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String getEndpoint() {
        return "manageCard";
    }

    /**
     * Neither argument is copied or validated; a null list is serialized as given.
     */
    public ManageCardRequest(String cardToken, List<String> actions) {
        this.cardToken = cardToken;
        this.actions = actions;
    }
}
