/*
 * POST to dismissShortcutNotification carrying the shortcut id and a context string; getBasePath
 * is not overridden, so the version prefix comes from ServiceRequest.
 */
package bg.telenor.mytelenor.ws.beans;

import app.webservice.HttpMethod;
import com.google.gson.annotations.SerializedName;

/**
 * DismissShortcut Request object.
 */

public class DismissShortcutRequest extends ServiceRequest {

    @SerializedName("id")
    private String id;

    @SerializedName("context")
    private String context;

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String getPath() {
        return "dismissShortcutNotification";
    }

    /**
     * Both values are stored as given, null included.
     */
    public DismissShortcutRequest(String id, String context) {
        this.id = id;
        this.context = context;
    }
}
