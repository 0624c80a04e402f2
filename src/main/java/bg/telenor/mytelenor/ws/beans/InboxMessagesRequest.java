/*
 * GET request for "inboxMessages" under "/v3". It builds its URL with the given message id as a
 * query parameter.
 */
package bg.telenor.mytelenor.ws.beans;

import com.google.gson.annotations.SerializedName;
import app.config.ServerConfig;
import app.webservice.HttpMethod;

public class InboxMessagesRequest extends ServiceRequest {

    @SerializedName("id")
    private Long id;

    public InboxMessagesRequest(Long id) {
        this.id = id;
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }

    @Override
    public String getUrl() {
        // For example, id 42 gives base + "/v3/inboxMessages?id=42". A null Long gives "id=null".
        return String.format(
            "%s/%s?id=%s",
            ServerConfig.getBaseUrl() + getBasePath(),
            getPath(),
            id
        );
    }

    @Override
    public String getPath() {
        return "inboxMessages";
    }

    @Override
    public String getBasePath() {
        return "/v3";
    }
}
