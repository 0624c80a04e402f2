package bg.telenor.mytelenor.ws.beans;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import app.webservice.HttpMethod;

/**
 * POST request to "recordEvents" under "/v2" that sends a list of NotificationPayload entries
 * under the "events" key.
 */
public class RecordEventsRequest extends ServiceRequest {

    @SerializedName("events")
    private List<NotificationPayload> messageEventsList;

    /**
     * The list reference is kept as given, not copied. Changes the caller makes afterwards are
     * included when the request is serialized.
     */
    public RecordEventsRequest(List<NotificationPayload> messageEventsList) {
        this.messageEventsList = messageEventsList;
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String getPath() {
        return "recordEvents";
    }

    @Override
    public String getBasePath() {
        return "/v2";
    }
}
