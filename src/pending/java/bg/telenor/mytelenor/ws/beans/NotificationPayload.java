package bg.telenor.mytelenor.ws.beans;

import json.JsonField;

import java.util.List;

/**
 * Class for handling transportation of a notification payload.
 */

public class NotificationPayload {

    @JsonField("action")
    private String action;

    /**
     * Numeric parameters serialized under "params"; a null list is sent as is.
     */
    @JsonField("params")
    private List<Long> messageParams;

    /**
     * Kept as a String, so no date parsing or format check happens here.
     */
    @JsonField("referenceTimestamp")
    private String referenceTimestamp;

    @JsonField("type")
    private String type;

    //region SETTERS
    public void setAction(String action) {
        this.action = action;
    }

    public void setMessageParams(List<Long> messageParams) {
        this.messageParams = messageParams;
    }

    public void setReferenceTimestamp(String referenceTimestamp) {
        this.referenceTimestamp = referenceTimestamp;
    }

    public void setType(String type) {
        this.type = type;
    }
    //endregion
}
