package bg.telenor.mytelenor.ws.beans;

import http.HttpMethod;
import json.JsonField;

/**
 * DismissShortcut Request object.
 */

public class DismissShortcutRequest extends ServiceRequest {

    /**
     * Serialized as "id" and "context"; the endpoint name differs from the class name.
     */
    @JsonField("id")
    private String id;

    @JsonField("context")
    private String context;

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String getEndpoint() {
        return "dismissShortcutNotification";
    }

    public DismissShortcutRequest(String id, String context) {
        this.id = id;
        this.context = context;
    }
}
