package bg.telenor.mytelenor.ws.beans;

import Ah.c_2;
import java.util.List;
import webservice.HttpMethod;

public class RecordEventsRequest extends ServiceRequest {

    @c_2("events")
    private List<NotificationPayload> messageEventsList;

    /**
     * The list is stored as given, not copied, so later changes made by the caller show up in the
     * request.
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
    public String getApiVersion() {
        return "/v2";
    }
}
